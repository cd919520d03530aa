/*
 * An ORMLite table whose rows hold only a string primary key.
 */
package it.eli.quattrozampe.library.operation;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class FolioUpdate {
    @DatabaseField(id = true)
    private String _id;
}
