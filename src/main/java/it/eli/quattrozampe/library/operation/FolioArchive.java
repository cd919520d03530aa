/*
 * An Operation that archives one folio and is also stored as an ORMLite row, so an unfinished
 * archive survives a restart. When the work runs, it first records its row, then tells the
 * download and playback managers about the folio and resets it. In the Adobe Content Viewer with
 * no signed-in user, it also drops the folio from the library model and from the database. Only
 * the folio's foreign id is read back from the row, so _getFolio loads the full folio on first
 * use. The row is deleted on completion unless the failure can be retried, and postConstruct
 * resumes an instance that comes back PAUSED.
 */
package it.eli.quattrozampe.library.operation;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.eli.quattrozampe.auth.AuthenticationProvider;
import it.eli.quattrozampe.configuration.SettingsService;
import it.eli.quattrozampe.content.MediaPlaybackManager;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.library.operation.exceptions.OperationException;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.persistence.Persistable;
import it.eli.quattrozampe.persistence.PersistenceManager;
import it.eli.quattrozampe.utils.FileUtils;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

@SuppressWarnings("serial")
@DatabaseTable
public class FolioArchive extends Operation<Void> implements Persistable
{

  /**
   * Shared by every instance and built on the first getDao call. It depends on the static
   * injection of _persistenceManager having already run.
   */
  private static Dao<FolioArchive, String> _dao = null;

  @DatabaseField(foreign = true, columnName = "folioId")
  private Folio _folio;
  /**
   * Starts false, so an instance read from the database, which holds only the folio's id, loads
   * the full folio in _getFolio. setFolio sets it to true. It also serves as the monitor for that
   * lazy load.
   */
  private AtomicBoolean _haveLoadedFolio = new AtomicBoolean(false);

  private final Object _persistenceLock = new Object();
  /**
   * Once set to true by unpersist it is never reset, so every later persist call writes nothing.
   */
  private final AtomicBoolean _unpersisted = new AtomicBoolean(false);

  @Inject AuthenticationProvider _authenticationProvider;
  @Inject DownloadManager _downloadManager;
  @Inject BackgroundExecutor _executor;
  @Inject FileUtils _fileUtils;
  @Inject LibraryModel _libraryModel;
  @Inject static PersistenceManager _persistenceManager;
  @Inject MediaPlaybackManager _mediaPlaybackManager;
  @Inject SettingsService _settingsService;

  public static Dao<FolioArchive, String> getDao() throws SQLException
  {
    if (null == _dao)
      _dao = _persistenceManager.createDao(FolioArchive.class);

    return _dao;
  }

  protected FolioArchive()
  {
    super(true);
  }

  @Override
  public void postConstruct()
  {
    super.postConstruct();

    // An archive restored in the PAUSED state is resumed here as soon as its injection finishes,
    // with no outside call needed.
    if (getState().equals(OperationState.PAUSED))
      resume();
  }

  public void setFolio(Folio folio)
  {
    _folio = folio;
    _haveLoadedFolio.set(true);
    setOwner(folio);
  }

  public void persist() throws SQLException
  {
    if (!_unpersisted.get())
    {
      DpsLog.d(DpsLogCategory.DOWNLOAD, "now persisting FolioArchive w/id: %s and folio: %s", getId(), _getFolio());

      // The lock keeps a create/update from running at the same time as the delete in unpersist,
      // and the flag, read again under it, from running after that delete.
      synchronized (_persistenceLock)
      {
        if (!_unpersisted.get())
          getDao().createOrUpdate(this);
      }
    }
  }

  public void unpersist() throws SQLException
  {
    // getAndSet lets only the first caller run the delete, even when several threads call at once.
    // The flag is raised before the lock is taken, so a persist that has not yet entered the lock
    // will see it and skip its write.
    if (!_unpersisted.getAndSet(true))
    {
      synchronized (_persistenceLock)
      {
        getDao().delete(this);
      }
    }
  }

  protected Folio _getFolio()
  {
    synchronized (_haveLoadedFolio)
    {
      // The flag is set before the query, so only the first caller runs it. If the query throws,
      // the flag stays true and _folio keeps the object that holds only the id. setFolio also sets
      // the owner to the loaded folio.
      if (!_haveLoadedFolio.getAndSet(true))
      {
        try
        {
          setFolio(Folio.getDao().queryForId(_folio.getLocalStorageId()));
        }
        catch (SQLException e)
        {
          DpsLog.e(DpsLogCategory.DOWNLOAD, "Database exception when getting folio, folioId = %s", _folio.getLocalStorageId());
        }
      }
    }
    return _folio;
  }

  @Override
  protected void doWork() throws Throwable
  {
    // The row is written before any manager is told about the archive.
    persist();

    // Let the download and playback managers know this folio is being archived.
    _downloadManager.informOfArchive(_folio);

    _mediaPlaybackManager.informOfArchive(_folio);

    // Reset the folio.
    _folio.reset(_key);

    // In the Adobe Content Viewer without an authenticated user, drop the folio
    // from the library model and the database.
    if (_settingsService.isAdobeContentViewer() && !_authenticationProvider.isAuthenticated())
    {
      List<Folio> folios = new ArrayList<Folio>();
      folios.add(_folio);
      _libraryModel.removeFolios(_key, folios);
      _folio.unpersist();
      _libraryModel.persist();
    }
  }

  @Override
  protected void triggerCompletion(boolean success) throws OperationException
  {
    super.triggerCompletion(success);

    // don't unpersist if it failed but is recoverable
    if (!success && OperationState.FAILED == getState() && !isFailureTerminal())
      return;

    try
    {
      unpersist();
    }
    catch (SQLException e)
    {
      // A failed delete is only logged, so completion still goes through.
      DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to remove [%s] from the Database", this);
    }
  }
}
