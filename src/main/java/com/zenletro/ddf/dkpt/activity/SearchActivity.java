/*
 * Text typed into etSearch is submitted with the Enter key or the search button, saved to history
 * when not empty, and passed as the "keyword" extra to SearchResultActivity. The history is read
 * through SPUtils and redrawn as tappable tags each time the screen resumes, so terms saved before
 * leaving appear on return. Tapping a history tag searches that term again without saving it a
 * second time; the delete icon clears the history and redraws it.
 */
package com.zenletro.ddf.dkpt.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.utils.SPUtils;
import com.zenletro.ddf.dkpt.utils.StringUtils;
import com.zenletro.ddf.dkpt.view.TagLayout;

import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.ll_histroy)
    LinearLayout llHistroy;
    @BindView(R.id.ll_histroy_hint)
    LinearLayout llHistroyHint;
    View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            boolean res = false;
            // Only the key-down half of Enter is handled, so one press starts one search rather
            // than two.
            if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                String content = StringUtils.getText(etSearch);
                if (!TextUtils.isEmpty(content))
                    SPUtils.addHistory(SearchActivity.this, content);
                // The result screen opens even when the text is empty; only the history write is
                // skipped.
                startActivity(new Intent(SearchActivity.this, SearchResultActivity.class).putExtra("keyword",content));
                // Returning true consumes the Enter key so the EditText does not also handle it.
                res = true;
                return true;
            }
            return res;
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initData() {
        etSearch.setOnKeyListener(onKey);
    }

    @Override
    public void addActivity() {

    }

    @OnClick({R.id.tvContenCler, R.id.tvSearch, R.id.iv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvContenCler:
                etSearch.setText("");
                break;
            case R.id.tvSearch:
                if (!TextUtils.isEmpty(StringUtils.getText(etSearch)))
                    SPUtils.addHistory(this,StringUtils.getText(etSearch));
                startActivity(new Intent(this, SearchResultActivity.class).putExtra("keyword",StringUtils.getText(etSearch)));
                break;
            case R.id.iv_del:

                // Clears the stored history, then redraws so the removed tags disappear at once.
                SPUtils.closeHistory(this);
                setHistroyData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume so searches saved before opening the result screen show on
        // return.
        setHistroyData();
    }

    private void setHistroyData() {
        List<String> list = SPUtils.getHistory(this);
        setHistroy(list);
    }

    private void setHistroy(List<String> data) {
        // Old tags are removed first, so redrawing does not stack copies of the history.
        llHistroy.removeAllViews();
        TagLayout tabAll = new TagLayout(this);
        for (int i = 0; i < data.size(); i++) {
            final String content = data.get(i);
            TextView tv = new TextView(this);
            tv.setText(content);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(getResources().getColor(R.color.gray48));
            // Caps a tag at 260 dp converted to pixels; longer terms are cut with an ellipsis at
            // the end.
            tv.setMaxWidth(StringUtils.dp2px(this, 260));
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so these margins are 10 px at any screen density.
            p.setMargins(10, 10, 10, 10);
            tv.setTextSize(12);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(p);
            tv.setBackgroundResource(R.drawable.gray_10);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tag search does not call addHistory, so nothing is written to the history
                    // again.
                    startActivity(new Intent(SearchActivity.this, SearchResultActivity.class).putExtra("keyword",content));
                }
            });
            tabAll.addView(tv);
        }
        llHistroy.addView(tabAll);
    }
}
