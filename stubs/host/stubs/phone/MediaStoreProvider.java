package stubs.phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the phone's media store (authority "media") as an app on legacy external storage
 * sees it: an insert keeps the row with the file path it names in _data and answers its content
 * Uri; a delete removes it. Robolectric's own media provider refuses _data.
 */
public class MediaStoreProvider extends ContentProvider {
    private final Map<Uri, ContentValues> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, nextId++);
        rows.put(row, new ContentValues(values));
        return row;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        return rows.remove(uri) == null ? 0 : 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
