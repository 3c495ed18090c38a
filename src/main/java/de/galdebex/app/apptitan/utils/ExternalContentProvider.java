/*
 * Content provider that lets other apps read files by URI and look up their name, as long as the
 * URI path resolves inside one of two cache directories. openFile checks the path with isInside
 * and returns a read-only descriptor, and query answers name and size lookups with a single row.
 * The insert, update, delete and type methods change nothing and return zero or null.
 */
package de.galdebex.app.apptitan.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import de.galdebex.lunamas.util.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ExternalContentProvider extends ContentProvider {

    private static final String[] defaultProjection = new String[] { OpenableColumns.DISPLAY_NAME,
            OpenableColumns.SIZE };

    public ExternalContentProvider() {
    }

    @Override
    public int delete( Uri uri, String selection, String[] selectionArgs ) {
        return 0;
    }

    @Override
    public String getType( Uri uri ) {
        return null;
    }

    @Override
    public Uri insert( Uri uri, ContentValues values ) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile( Uri uri, String mode ) throws FileNotFoundException {
        File file = new File( uri.getPath() );
        // The URI path is taken as an absolute file path; one that resolves outside both the app
        // cache and the StorageUtils cache directory is reported as not found.
        if ( !isInside( file, getContext().getCacheDir() ) && !isInside( file, StorageUtils.getCacheDirectory( getContext() ) ) ) {
            throw new FileNotFoundException( uri.getPath() );
        }
        // The mode argument is ignored; the file always opens read-only.
        return ParcelFileDescriptor.open( file, ParcelFileDescriptor.MODE_READ_ONLY );
    }

    /**
     * Only the shared copies in the cache folders go out, never the app's private files.
     */
    private static boolean isInside( File file, File dir ) {
        try {
            // Canonical paths resolve ".." and links first, and the appended separator keeps a
            // sibling such as cache2 from matching cache; a path that cannot be resolved counts as
            // outside.
            return file.getCanonicalPath().startsWith( dir.getCanonicalPath() + File.separator );
        } catch ( IOException e ) {
            return false;
        }
    }

    @Override
    public Cursor query( Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder ) {
        projection = projection != null ? projection : defaultProjection;
        String[] cols = new String[projection.length];
        Object[] objs = new Object[projection.length];
        int inc = 0;

        // Only the two openable columns are answered, in the caller's order with duplicates kept;
        // a projection of {"_data", DISPLAY_NAME} yields just the name, taken from the URI's last
        // path segment.
        for ( String col : projection ) {
            if ( OpenableColumns.DISPLAY_NAME.equals( col ) ) {
                cols[inc] = OpenableColumns.DISPLAY_NAME;
                objs[inc++] = uri.getLastPathSegment();
            } else if ( OpenableColumns.SIZE.equals( col ) ) {
                cols[inc] = OpenableColumns.SIZE;
                objs[inc++] = -1l;
            }
        }

        // The arrays are cut to the inc filled slots; with no known column the cursor has no
        // columns and one empty row.
        cols = copyStringPrefix( cols, inc );
        objs = copyObjectPrefix( objs, inc );

        MatrixCursor cursor = new MatrixCursor( cols, 1 );
        cursor.addRow( objs );
        return cursor;
    }

    private static String[] copyStringPrefix( String[] s, int i ) {
        String[] res = new String[i];
        System.arraycopy( s, 0, res, 0, i );
        return res;
    }

    private static Object[] copyObjectPrefix( Object[] o, int i ) {
        Object[] res = new Object[i];
        System.arraycopy( o, 0, res, 0, i );
        return res;
    }

    @Override
    public int update( Uri uri, ContentValues values, String selection, String[] selectionArgs ) {
        return 0;
    }
}
