/*
 * Downloads a folio by starting one SectionDownload on the executor for each section that is not
 * yet installed. It records analytics for start, resume, completion, failure, cancel, pause and
 * recoverable errors. Requests to put an article first are sent straight to its running section
 * download when possible; otherwise they are queued and sent after preDownloadExtra marks the
 * pre-download step done. The first priority-download signal from any watched section makes the
 * folio viewable and saves it through the executor. Instances that already have an id put
 * themselves into the DAO's object cache when injection finishes.
 */
package it.eli.quattrozampe.library.operation;

import com.google.common.base.MoreObjects;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import it.eli.quattrozampe.ViewerException;
import it.eli.quattrozampe.ViewerExceptionCode;
import it.eli.quattrozampe.analytics.AnalyticsFolioDownloadErrorType;
import it.eli.quattrozampe.analytics.AnalyticsFolioDownloadPathingState;
import it.eli.quattrozampe.analytics.PurchaseType;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.library.operation.exceptions.FolioDownloadException;
import it.eli.quattrozampe.library.operation.exceptions.ManifestRetrievalFailedException;
import it.eli.quattrozampe.library.operation.exceptions.MetadataRetrievalFailedException;
import it.eli.quattrozampe.library.operation.exceptions.SectionDownloadException;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.Section;
import it.eli.quattrozampe.persistence.ModelObjectCache;
import it.eli.quattrozampe.signal.Signal;

import java.sql.SQLException;
import java.util.ArrayDeque;

@SuppressWarnings("serial")
@DatabaseTable
public class FolioDownload extends BaseFolioDownload<FolioDownload>
{
  private static Dao<FolioDownload, String> _dao = null;

  public static Dao<FolioDownload, String> getDao() throws SQLException
  {
    if (null == _dao)
    {
      _dao = _persistenceManager.createDao(FolioDownload.class);
    }
    return _dao;
  }

  /**
   * The article most recently handed to a section download. A repeat request for it returns true
   * at once, with no new reprioritization.
   */
  private Article _lastPrioritized = null;
  /**
   * Holds articles asked for before a section download could take them. Every read and write of it
   * holds its own monitor.
   */
  private ArrayDeque<Article> _pendingPrioritizedArticleQueue = new ArrayDeque<Article>();
  /**
   * Registered with addOnce on each watched SectionDownload, so several sections can fire it. The
   * isViewable check means only the first dispatch changes the folio.
   */
  private Signal.Handler<Void> _priorityDownloadDoneSignalHandler = new Signal.Handler<Void>()
  {
    @Override
    public void onDispatch(Void arg)
    {
      if (!_getFolio().isViewable())
      {
        // this is the first priority download to complete
        // set folio viewable and persist
        _getFolio().setViewable(_key, true);
        final Folio folioToPersist = _getFolio();
        // The database write runs on the executor instead of on the thread that dispatches the
        // signal.
        Runnable persistTask = new Runnable()
        {
          @Override
          public void run()
          {
            try
            {
              folioToPersist.persist();
            }
            catch (SQLException e)
            {
              DpsLog.e(DpsLogCategory.DATABASE, e, "Error when trying to persist folio [%s] to database", folioToPersist);
            }
          }
        };
        _executor.execute(persistTask);
      }
    }
  };

  @Override
  public void postConstruct()
  {
    // Load ourself into the cache
    if (getId() != null)
    {
      try
      {
        // The DAO's object cache is expected to be a ModelObjectCache. Putting this instance under
        // its id lets later DAO reads of that id reuse it.
        ModelObjectCache cache = (ModelObjectCache)getDao().getObjectCache();
        cache.silentPut(FolioDownload.class, getId(), this);
      }
      catch (SQLException e)
      {
        DpsLog.e(DpsLogCategory.DATABASE, "The was a problem adding a FolioDownload to the database cache", e);
      }
    }
    // The cache entry is made before the superclass's postConstruct runs.
    super.postConstruct();
  }

  /**
   * Bring a certain article to the front of its section's download queue.
   * 
   * If the section download is not running yet this call is saved for later.
   * 
   * @param article The article to prioritize
   * @return True if the article was prioritized previously, was prioritized now or was queued for later
   */
  public boolean prioritizeArticle(Article article)
  {
    // If the article hasn't been prioritized yet
    if (article != _lastPrioritized)
    {
      // Ends up false only when the folio is not viewable yet. The request is then neither sent
      // nor queued.
      boolean didPrioritize = false;
      // Only once the folio is viewable
      final Folio folio = _getFolio();
      if (folio.isViewable())
      {
        if (_preDownloadComplete)
        {
          // if the article's section is being downloaded, reprioritize within that section download
          Section articlesSection = article.getSection();
  
          if (_getActiveSections().contains(articlesSection))
          {
            Operation operation = articlesSection.getCurrentStateChangingOperation();
            // If the section has no running SectionDownload, the request falls through to the
            // pending queue.
            if (operation instanceof SectionDownload && operation.isActive())
            {
              _lastPrioritized = article;
              ((SectionDownload)operation).reprioritizeArticle(article);
              return true;
            }
          }
        }
        synchronized (_pendingPrioritizedArticleQueue)
        {
          // Removing and re-adding moves the article to the tail. For example, a queue [A, B]
          // becomes [B, A] when A is asked for again, so A is sent last and becomes
          // _lastPrioritized.
          _pendingPrioritizedArticleQueue.remove(article);
          _pendingPrioritizedArticleQueue.add(article);
        }
        // A queued article counts as prioritized, but _lastPrioritized is not updated. Asking for
        // it again before the flush therefore queues it again at the tail.
        didPrioritize = true;
      }
      return didPrioritize;
    }
    else
    {
      return true;
    }
  }

  @Override
  public Dao<FolioDownload, String> getInternalDao() throws SQLException
  {
    return getDao();
  }

  @Override
  protected void preDownloadExtra()
  {
    updateProgressState(FolioDownloadProgress.State.DOWNLOADING);
    _preDownloadComplete = true;

    if (_getActiveSections().size() > 0)
    {
      // apply queued prioritizations to the running section download
      Section section = (Section)_getActiveSections().toArray()[0];
      SectionDownload op = (SectionDownload)section.getCurrentStateChangingOperation();
      prioritizePendingArticles(op);
    }
  }

  @Override
  protected boolean shouldDownloadSection(Section section)
  {
    // Sections that are already installed are skipped, so a resumed folio fetches only what is
    // still missing.
    return !section.isInstalled();
  }

  @Override
  protected void downloadSection(Section section)
  {
    Operation operation = _operationFactory.createSectionDownload(section);

    // Start watching at section level updates
    watchOperation(section);

    try
    {
      operation.start(_executor);
    }
    catch (Operation.DoubleStartException e)
    {
      // A second start on the same operation is logged and ignored, so the folio download keeps
      // going.
      DpsLog.e(DpsLogCategory.DISTRIBUTION, e);
    }
  }

  @Override
  protected void watchOperation(Section section)
  {
    super.watchOperation(section);

    Operation opToWatch = section.getCurrentStateChangingOperation();
    if (opToWatch instanceof SectionDownload)
      ((SectionDownload)opToWatch).getPriorityDownloadDoneSignal().addOnce(_priorityDownloadDoneSignalHandler);
  }

  @Override
  protected void onSectionDownloadDone(Operation<BaseSectionDownload.Progress> operation)
  {
  }

  private void prioritizePendingArticles(SectionDownload operation)
  {
    synchronized (_pendingPrioritizedArticleQueue)
    {
      // Articles are sent in queue order, so the tail article is sent last and recorded as
      // _lastPrioritized. The queue is cleared even when operation is null, which drops those
      // requests.
      if (!_pendingPrioritizedArticleQueue.isEmpty() && null != operation)
      {
        for (Article article : _pendingPrioritizedArticleQueue)
        {
          operation.reprioritizeArticle(article);
        }
        _lastPrioritized = _pendingPrioritizedArticleQueue.getLast();
      }

      _pendingPrioritizedArticleQueue.clear();
    }
  }

  @Override
  protected void trackStartResume()
  {
    Folio folio = _getFolio();
    // Counts as a fresh start only when no section is active and no bytes have been downloaded. In
    // that case the entitlement type is stored on the folio before the start is tracked; anything
    // else is tracked as a resume.
    if (_getActiveSections().isEmpty() && _progress.getBytesDownloaded() == 0)
    {
      PurchaseType purchaseType = PurchaseType.calculateDownloadEntitlementType(folio);
      folio.setDownloadEntitlementType(_key, purchaseType.getViewerPurchaseTypeNotation());
      _trackerService.trackFolioDownloadStarted(folio.getId(), 
          folio.getIssueId(), 
          purchaseType, 
          folio.getSubscriberId(), 
          folio.getSubscriberType());
    }
    else
    {
      _trackerService.trackFolioDownloadResume(folio.getId());
    }
  }

  @Override
  protected void trackComplete()
  {
    Folio folio = _getFolio();
    // Reads the entitlement type that trackStartResume stored on the folio, so the start and
    // completion events report the same purchase type.
    _trackerService.trackFolioDownloadCompleted(folio.getId(), 
        folio.getIssueId(), 
        PurchaseType.getPurchaseType(folio.getDownloadEntitlementType()), 
        folio.getSubscriberId(), 
        folio.getSubscriberType());
  }

  @Override
  protected void trackFailure(Throwable ex)
  {
    // Viewer API errors carry an error code that tells more about why we failed
    if (ex instanceof MetadataRetrievalFailedException || ex instanceof ManifestRetrievalFailedException)
    {
      ViewerExceptionCode code = ((ViewerException)ex).getErrorCode();

      if (code == ViewerExceptionCode.NETWORK_UNAVAILABLE)
      {
        _trackerService.trackFolioDownloadFailed(_getFolio(), AnalyticsFolioDownloadErrorType.NETWORK_ERROR);
      }
      else if (code == ViewerExceptionCode.INTERNAL_SERVER_ERROR || code == ViewerExceptionCode.PARSE_ERROR)
      {
        _trackerService.trackFolioDownloadFailed(_getFolio(), AnalyticsFolioDownloadErrorType.FULFILLMENT_ERROR);
      }
      else
      {
        _trackerService.trackFolioDownloadFailed(_getFolio(), AnalyticsFolioDownloadErrorType.VIEWER_ERROR);
      }
    }
    else
    {
      // catchall
      _trackerService.trackFolioDownloadFailed(_getFolio(), AnalyticsFolioDownloadErrorType.VIEWER_ERROR);
    }
  }

  @Override
  protected void trackCancel()
  {
    // If we were downloading or have downloaded anything
    if (!_getActiveSections().isEmpty() || _progress.getBytesDownloaded() > 0)
    {
      _trackerService.trackFolioDownloadCancelled(_getFolio());
    }
  }

  @Override
  protected void trackRecoverableError(Throwable ex)
  {
    // Stays null for any exception type that neither branch handles, and firstNonNull later turns
    // that into VIEWER_ERROR.
    AnalyticsFolioDownloadErrorType errorType = null;

    if (ex instanceof SectionDownloadException)
    {
      SectionDownloadException sde = (SectionDownloadException)ex;
      switch (sde.getErrorCode())
      {
        case SD_FILESYSTEM_ERROR:
        case NO_FREE_DISK_SPACE:
          errorType = AnalyticsFolioDownloadErrorType.DISK_ERROR;
          break;
        case UNKNOWN_ERROR:
        {
          errorType = AnalyticsFolioDownloadErrorType.VIEWER_ERROR;
          break;
        }
        case NETWORK_UNAVAILABLE:
        {
          errorType = AnalyticsFolioDownloadErrorType.NETWORK_ERROR;
          break;
        }
        case FULFILLMENT_ERROR:
        {
          errorType = AnalyticsFolioDownloadErrorType.FULFILLMENT_ERROR;
          break;
        }
        default:
        {
          errorType = AnalyticsFolioDownloadErrorType.VIEWER_ERROR;
          break;
        }
      }
    }
    else if (ex instanceof FolioDownloadException)
    {
      FolioDownloadException fde = (FolioDownloadException)ex;
      // A folio download error is tracked only for DOWNLOAD_COMPLETE_NOT_ACCEPTED. Any other code
      // returns with nothing recorded.
      if (fde.getErrorCode() != ViewerExceptionCode.DOWNLOAD_COMPLETE_NOT_ACCEPTED)
      {
        return;
      }
      errorType = AnalyticsFolioDownloadErrorType.VIEWER_ERROR;
    }

    errorType = MoreObjects.firstNonNull(errorType, AnalyticsFolioDownloadErrorType.VIEWER_ERROR);
    _trackerService.trackFolioDownloadRecoverableError(getFolio(), errorType);

  }

  @Override
  protected void trackPaused()
  {
    // A pause the user asked for; a pause caused by another download is reported through
    // trackPausedByAnotherDownload.
    _trackerService.trackFolioDownloadPause(_getFolio(), AnalyticsFolioDownloadPathingState.PAUSED_BY_USER);
  }

  @Override
  protected void trackPausedByAnotherDownload()
  {
    _trackerService.trackFolioDownloadPause(_getFolio(), AnalyticsFolioDownloadPathingState.PAUSED_BY_DOWNLOAD);
  }
}
