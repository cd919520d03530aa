/*
 * Keeps a filtered, sorted list of folios for display and announces when that list changes.
 * updateDisplayableFolios rebuilds the list from LibraryModel's folio map, and
 * updateDisplayableFoliosAsync runs the same rebuild on the BackgroundExecutor. A rebuild is
 * scheduled when a LibraryUpdate or SignOut operation becomes the library's current state-changing
 * operation and later finishes without error. The text filter is stored under the object's lock
 * and read once per rebuild. Listeners subscribe through getChangedSignal, which fires with null
 * data only when the rebuilt list differs from the previous one.
 */
package it.eli.quattrozampe.library.model;

import com.google.common.base.Strings;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.configuration.SettingsService;
import it.eli.quattrozampe.library.operation.FolioArchive;
import it.eli.quattrozampe.library.operation.FolioDownload;
import it.eli.quattrozampe.library.operation.FolioDownloadProgress;
import it.eli.quattrozampe.library.operation.LibraryUpdate;
import it.eli.quattrozampe.library.operation.Operation;
import it.eli.quattrozampe.library.operation.OperationManager;
import it.eli.quattrozampe.library.operation.SignOut;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.PropertyChange;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.RenditionUtils;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LibraryViewModel {

   @Inject
   LibraryModel _libraryModel;

   @Inject
   BackgroundExecutor _executor;

   @Inject
   RenditionUtils _renditionUtils;

   @Inject
   SettingsService _settingsService;

   @Inject
   OperationManager _operationManager;

   /**
    * Dispatched with null data, so it carries no payload, only the fact that the displayable list
    * was replaced.
    */
   private final SignalFactory.SignalImpl<Void> _changedSignal;

   /**
    * Null until the first rebuild, so getDisplayableFolios returns null before then.
    */
   private List<Folio> _displayableFolios = null;

   private String _filterConstraint = null;

   @Inject
   public LibraryViewModel(SignalFactory signalFactory, LibraryModel libraryModel) {
      // Self-injection must come first, because the next line reads _operationManager, which would
      // still be null without it.
      MainApplication.getApplication().getApplicationGraph().inject(this);

      _operationManager.getCurrentOperations().getAddSignal().add(_operationAddedHandler);

      _changedSignal = signalFactory.createSignal();

      // Subscribes through the constructor argument, while the handler itself reads the injected
      // _libraryModel field.
      libraryModel.getChangedSignal().add(_changeHandler);
   }

   private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler =
            new Signal.Handler<List<PropertyChange<LibraryModel>>>() {

               @Override
               public void onDispatch(List<PropertyChange<LibraryModel>> signalData) {
                  for (PropertyChange<LibraryModel> propertyChange : signalData) {

                     // Only the currentStateChangingOperation property matters here; other
                     // property changes in the batch are skipped.
                     if (propertyChange.getPropertyName().equals("currentStateChangingOperation")) {
                        Operation newCurrentStateChangingOperation = _libraryModel.getCurrentStateChangingOperation();
                        if (newCurrentStateChangingOperation instanceof LibraryUpdate
                                 || newCurrentStateChangingOperation instanceof SignOut) {

                           // addOnce detaches the handler after the first work-done dispatch, so
                           // each LibraryUpdate or SignOut triggers at most one refresh.
                           newCurrentStateChangingOperation.getWorkDoneSignal().addOnce(_updateDoneHandler);
                        }
                     }
                  }
               }
            };

   private final Signal.Handler<Operation<Void>> _updateDoneHandler = new Signal.Handler<Operation<Void>>() {

      @Override
      public void onDispatch(Operation<Void> signalData) {
         Throwable throwable = signalData.getThrowable();
         // A failed update or sign-out leaves the displayed list as it was; only a successful one
         // schedules a rebuild.
         if (throwable == null) {
            updateDisplayableFoliosAsync();
         }
      }
   };

   private final Signal.Handler<Operation<FolioDownloadProgress>> _folioDownloadDoneHandler = new Signal.Handler<Operation<FolioDownloadProgress>>() {

      @Override
      public void onDispatch(Operation<FolioDownloadProgress> signalData) {
      }

   };

   private final Signal.Handler<Operation<Void>> _folioArchiveDoneHandler = new Signal.Handler<Operation<Void>>() {

      @Override
      public void onDispatch(Operation<Void> signalData) {
      }

   };

   private final Signal.Handler<List<Operation<?>>> _operationAddedHandler = new Signal.Handler<List<Operation<?>>>() {

      @Override
      public void onDispatch(List<Operation<?>> signalData) {
         // Only the first operation in the dispatched list is inspected: a download or an archive
         // gets a removal handler, and any other operation type is ignored.
         Operation<?> addedObject = signalData.get(0);

         if (addedObject != null) {
            if (addedObject instanceof FolioDownload) {
               FolioDownload folioDownload = (FolioDownload) addedObject;
               folioDownload.getRemovedSignal().add(_folioDownloadDoneHandler);
            } else if (addedObject instanceof FolioArchive) {
               FolioArchive folioArchive = (FolioArchive) addedObject;
               folioArchive.getRemovedSignal().add(_folioArchiveDoneHandler);
            }
         }
      }
   };

   public SignalFactory.SignalImpl<Void> getChangedSignal() {
      return _changedSignal;
   }

   public void updateDisplayableFoliosAsync() {
      _executor.execute(new Runnable() {

         @Override
         public void run() {
            updateDisplayableFolios();
         }
      });
   }

   public void updateDisplayableFolios() {
      // Read once, so every folio in this pass is tested against the same constraint even if
      // setFilterConstraint runs meanwhile.
      String filterConstraint = getFilterConstraint();
      // Works on a new list holding the map's values, so removing entries below leaves the model's
      // map untouched.
      List<Folio> filteredFolios = new ArrayList<Folio>(_libraryModel.getFolios().values());

      for (Iterator<Folio> iterator = filteredFolios.iterator(); iterator.hasNext();) {
         Folio folio = iterator.next();
         // In Adobe Content Viewer mode a folio stays only if it is free or viewable, so a paid,
         // non-viewable folio is dropped even when it has a state-changing operation in progress.
         if (_settingsService.isAdobeContentViewer()) {
            if ((!folio.isFree() && !folio.isViewable()) || !folioMatchesConstraint(folio, filterConstraint)) {
               iterator.remove();
            }
         } else {
            // Outside that mode a folio is dropped only when every check fails together: it is not
            // viewable, has no operation in progress, is not free, and has both entitlement type
            // and price null or empty. A non-viewable folio that has a price therefore stays in
            // the list.
            if ((!folio.isViewable() && folio.getCurrentStateChangingOperation() == null && !folio.isFree() && Strings.isNullOrEmpty(folio.getEntitlementType()) && Strings.isNullOrEmpty(folio.getPrice()))
                     || !folioMatchesConstraint(folio, filterConstraint)) {
               iterator.remove();
            }
         }
      }

      Collections.sort(filteredFolios, _folioComparator);
      // List.equals compares element by element after sorting, so a rebuild that yields the same
      // folios in the same order dispatches nothing. The first rebuild always dispatches because
      // the previous list is null.
      if (!filteredFolios.equals(_displayableFolios)) {
         _displayableFolios = filteredFolios;
         _changedSignal.dispatch(null);
      }
   }

   public List<Folio> getDisplayableFolios() {
      return _displayableFolios;
   }

   private boolean folioMatchesConstraint(Folio folio, CharSequence constraint) {
      boolean folioMatches = true;

      // A null or empty constraint matches every folio.
      if (!(constraint == null || constraint.length() == 0)) {
         String upperConstraint = constraint.toString().toUpperCase();

         // Case-insensitive substring test: a folio matches if its magazine title, folio number or
         // product id contains the constraint, and a null field counts as no match. For constraint
         // "spr", the title "Spring Issue" becomes "SPRING ISSUE", which contains "SPR", so the
         // folio matches.
         if ((folio.getMagazineTitle() == null || !folio.getMagazineTitle().toUpperCase().contains(upperConstraint)) && (folio.getFolioNumber() == null || !folio.getFolioNumber().toUpperCase().contains(upperConstraint)) && (folio.getProductId() == null || !folio.getProductId().toUpperCase().contains(upperConstraint))) {
            folioMatches = false;
         }
      }

      return folioMatches;
   }

   public synchronized void setFilterConstraint(String constraint) {
      _filterConstraint = constraint;
   }

   public synchronized String getFilterConstraint() {
      return _filterConstraint;
   }

   /**
    * Sorts by newest publication date first, then by magazine title and folio number ascending
    * ignoring case, then puts staged folios before others; at each level a null value sorts before
    * any non-null one.
    */
   public final Comparator<Folio> _folioComparator = new Comparator<Folio>() {
      @Override
      public int compare(Folio folio1, Folio folio2) {
         int compareResult = 0;
         Date pubDate1 = folio1.getDate();
         Date pubDate2 = folio2.getDate();

         // Publication Date - Descending ordering
         if (pubDate1 == null && pubDate2 == null) {
            compareResult = 0;
         } else if (pubDate1 == null) {
            // A null date on the first folio returns -1, so undated folios come ahead of all dated
            // ones.
            compareResult = -1;
         } else if (pubDate2 == null) {
            compareResult = 1;
         } else {
            compareResult = pubDate1.compareTo(pubDate2);
            // Negated to get descending order: a later date makes compareTo positive, which
            // becomes negative and puts that folio first.
            compareResult = -compareResult;
         }

         // Magazine Title - Ascending ordering
         if (compareResult == 0) {
            String magtitle1 = folio1.getMagazineTitle();
            String magtitle2 = folio2.getMagazineTitle();

            if (magtitle1 == null && magtitle2 == null) {
               compareResult = 0;
            } else if (magtitle1 == null) {
               compareResult = -1;
            } else if (magtitle2 == null) {
               compareResult = 1;
            } else {
               compareResult = magtitle1.compareToIgnoreCase(magtitle2);
            }
         }

         // Folio Number - Ascending ordering
         if (compareResult == 0) {
            String issueNum1 = folio1.getFolioNumber();
            String issueNum2 = folio2.getFolioNumber();

            if (issueNum1 == null && issueNum2 == null) {
               compareResult = 0;
            } else if (issueNum1 == null) {
               compareResult = -1;
            } else if (issueNum2 == null) {
               compareResult = 1;
            } else {
               compareResult = issueNum1.compareToIgnoreCase(issueNum2);
            }
         }

         // Stage - staged folios first
         if (compareResult == 0) {
            Boolean stage1 = folio1.isStage();
            Boolean stage2 = folio2.isStage();
            // The arguments are reversed so that true sorts first: a staged folio1 against an
            // unstaged folio2 gives false.compareTo(true), which is -1.
            compareResult = stage2.compareTo(stage1);
         }
         return compareResult;
      }
   };
}
