/*
 * Opens the app's SQLite database at version 1 and, on first creation, builds every table listed
 * in the raw ORMLite config resource. The same resource is passed to the parent constructor and
 * read again in onCreate, where each table config it lists becomes a table. Failures while reading
 * or creating are rethrown unchecked, so the error reaches the caller instead of being swallowed.
 */
package it.eli.quattrozampe.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.DatabaseTableConfigLoader;
import com.j256.ormlite.table.TableUtils;

import it.eli.quattrozampe.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;

/**
 * The app's database. Its tables are those of R.raw.ormlite_config, which ViewerDatabaseConfigUtil
 * writes for every persisted class.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "quattrozampe.db";
    /**
     * Raising this number makes the helper call onUpgrade on devices that hold the older database.
     */
    private static final int DATABASE_VERSION = 1;

    private final Context _context;

    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
        _context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(_context.getResources().openRawResource(R.raw.ormlite_config)));
            try {
                for (DatabaseTableConfig<?> config : DatabaseTableConfigLoader.loadDatabaseConfigFromReader(reader)) {
                    TableUtils.createTable(connectionSource, config);
                }
            } finally {
                // Closed in finally so the resource stream is released even when creating a table
                // fails.
                reader.close();
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Could not create the database tables", e);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the table config", e);
        }
    }

    /**
     * The first version of the schema: there is nothing to upgrade from.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
