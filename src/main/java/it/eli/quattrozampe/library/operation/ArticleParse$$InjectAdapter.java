/*
 * Dagger 1 members-injection adapter for ArticleParse, whose constructor is not annotated with
 * @Inject, so an existing instance is only populated here. attach resolves five field bindings
 * plus the members binding of the Operation superclass. injectMembers sets ArticleParse's own
 * fields and then hands the same object to that superclass binding, so inherited @Inject fields
 * are filled too. attach must run before injectMembers.
 */
package it.eli.quattrozampe.library.operation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for {@link ArticleParse}.
 *
 * @see ArticleParse
 */
public final class ArticleParse$$InjectAdapter extends Binding<ArticleParse> implements MembersInjector<ArticleParse> {
   
   private Binding<it.eli.quattrozampe.foliomodel.parser.FolioXmlReader> _folioXmlReader;
   private Binding<it.eli.quattrozampe.utils.factories.StreamFactory> _streamFactory;
   private Binding<it.eli.quattrozampe.utils.FileUtils> _fileUtils;
   private Binding<it.eli.quattrozampe.persistence.PersistenceManager> _persistenceManager;
   private Binding<it.eli.quattrozampe.logging.LoggingService> _loggingService;
   
   private Binding<it.eli.quattrozampe.library.operation.Operation> supertype;
   
   public ArticleParse$$InjectAdapter() {
      // A null provide key means the graph cannot construct ArticleParse and can only inject an
      // existing instance; false marks it as not a singleton.
      super(null, "members/it.eli.quattrozampe.library.operation.ArticleParse", false, ArticleParse.class);
   }
   
   @Override
   @SuppressWarnings("unchecked")
   public void attach(Linker linker) {
      _folioXmlReader = (Binding<it.eli.quattrozampe.foliomodel.parser.FolioXmlReader>) linker.requestBinding("it.eli.quattrozampe.foliomodel.parser.FolioXmlReader", ArticleParse.class);
      _streamFactory = (Binding<it.eli.quattrozampe.utils.factories.StreamFactory>) linker.requestBinding("it.eli.quattrozampe.utils.factories.StreamFactory", ArticleParse.class);
      _fileUtils = (Binding<it.eli.quattrozampe.utils.FileUtils>) linker.requestBinding("it.eli.quattrozampe.utils.FileUtils", ArticleParse.class);
      _persistenceManager = (Binding<it.eli.quattrozampe.persistence.PersistenceManager>) linker.requestBinding("it.eli.quattrozampe.persistence.PersistenceManager", ArticleParse.class);
      _loggingService = (Binding<it.eli.quattrozampe.logging.LoggingService>) linker.requestBinding("it.eli.quattrozampe.logging.LoggingService", ArticleParse.class);
      // Uses the members key of Operation, so the superclass's own fields are injected by its
      // binding rather than listed here.
      supertype = (Binding<it.eli.quattrozampe.library.operation.Operation>) linker.requestBinding("members/it.eli.quattrozampe.library.operation.Operation", ArticleParse.class, false, true);
   }
   
   @Override
   public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      injectMembersBindings.add(_folioXmlReader);
      injectMembersBindings.add(_streamFactory);
      injectMembersBindings.add(_fileUtils);
      injectMembersBindings.add(_persistenceManager);
      injectMembersBindings.add(_loggingService);
      // The superclass binding is reported with the field bindings because it is needed only for
      // member injection.
      injectMembersBindings.add(supertype);
   }
   
   @Override
   public void injectMembers(ArticleParse object) {
      object._folioXmlReader = _folioXmlReader.get();
      object._streamFactory = _streamFactory.get();
      object._fileUtils = _fileUtils.get();
      object._persistenceManager = _persistenceManager.get();
      object._loggingService = _loggingService.get();
      // Called last, after the subclass fields are set.
      supertype.injectMembers(object);
   }
   
}
