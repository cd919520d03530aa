/*
 * A Dagger binding that builds FolioArchive instances and fills their injected fields. attach
 * looks up one binding per dependency through the Linker. getDependencies reports those bindings
 * to the graph. get constructs the object and then runs injectMembers, which assigns each field
 * from its binding and then hands the object to the Operation members binding so inherited fields
 * are filled too. attach has to run before get or injectMembers, because every binding field stays
 * null until then.
 */
package it.eli.quattrozampe.library.operation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import it.eli.quattrozampe.auth.AuthenticationProvider;
import it.eli.quattrozampe.configuration.SettingsService;
import it.eli.quattrozampe.content.MediaPlaybackManager;
import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.utils.FileUtils;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;

import java.util.Set;

import javax.inject.Provider;

public final class FolioArchive$$InjectAdapter extends Binding<FolioArchive> implements MembersInjector<FolioArchive>, Provider<FolioArchive> {
  private Binding<FileUtils> _fileUtils;
  private Binding<SettingsService> _settingsService;
  private Binding<AuthenticationProvider> _authenticationProvider;
  private Binding<LibraryModel> _libraryModel;
  private Binding<BackgroundExecutor> _executor;
  private Binding<DownloadManager> _downloadManager;
  private Binding<MediaPlaybackManager> _mediaPlaybackManager;
  private Binding<Operation> supertype;

  public FolioArchive$$InjectAdapter() {
    // The first key serves get() and the members/ key serves injectMembers. The false flag makes
    // this binding non-singleton, so each get() builds a new FolioArchive.
    super("it.eli.quattrozampe.library.operation.FolioArchive", "members/it.eli.quattrozampe.library.operation.FolioArchive", false, FolioArchive.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("it.eli.quattrozampe.utils.FileUtils", FolioArchive.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("it.eli.quattrozampe.configuration.SettingsService", FolioArchive.class);
    _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("it.eli.quattrozampe.auth.AuthenticationProvider", FolioArchive.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("it.eli.quattrozampe.library.model.LibraryModel", FolioArchive.class);
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("it.eli.quattrozampe.utils.concurrent.BackgroundExecutor", FolioArchive.class);
    _downloadManager = (Binding<DownloadManager>) linker.requestBinding("it.eli.quattrozampe.library.operation.DownloadManager", FolioArchive.class);
    _mediaPlaybackManager = (Binding<MediaPlaybackManager>) linker.requestBinding("it.eli.quattrozampe.content.MediaPlaybackManager", FolioArchive.class);
    // The members/ key requests Operation's field-injection binding, not a provider, so it can
    // fill the inherited fields of an object that already exists without constructing anything.
    supertype = (Binding<Operation>) linker.requestBinding("members/it.eli.quattrozampe.library.operation.Operation", FolioArchive.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and getBindings is left untouched, since
    // the constructor takes no arguments and all of these values reach the object through field
    // assignment.
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_authenticationProvider);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_downloadManager);
    injectMembersBindings.add(_mediaPlaybackManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FolioArchive get() {
    // FolioArchive's constructor is protected, and this adapter can call it only because it sits
    // in the same package.
    FolioArchive result = new FolioArchive();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FolioArchive object) {
    object._fileUtils = _fileUtils.get();
    object._settingsService = _settingsService.get();
    object._authenticationProvider = _authenticationProvider.get();
    object._libraryModel = _libraryModel.get();
    object._executor = _executor.get();
    object._downloadManager = _downloadManager.get();
    object._mediaPlaybackManager = _mediaPlaybackManager.get();
    // The superclass members are injected after the fields declared on FolioArchive itself.
    supertype.injectMembers(object);
  }

}
