/*
 * A HashMap of request parameters. getHashMap prefills it with the "uid" stored in preferences,
 * falling back to the given default when none is stored.
 */
package com.zenletro.ddf.dkpt.base;

import com.zenletro.ddf.dkpt.utils.SPUtils;

import java.util.HashMap;

public class BaseParameter<T,Q> extends HashMap<Object,Object> {
    /**
     * 实例化HashMap对象并封装基本参数
     * @return BaseParameter(基本参数)
     */
    public static BaseParameter getHashMap(){
        BaseParameter hashMap=new BaseParameter();
        String uid= SPUtils.getString(MyApp.context,"uid","");
        hashMap.put("uid",uid);
        return hashMap;
    }
}
