/*
 * Maps a database table of preview records keyed by a string id.
 */
package it.eli.quattrozampe.library.preview;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class FolioPreviewRecord {
    @DatabaseField(id = true)
    private String _id;
}
