/*
 * Factory for operations. It builds each one from the dependency graph, gives it its folio,
 * section or library model, and calls postConstruct. It then registers the operation with
 * OperationManager, so every operation it returns is already tracked until its removed signal
 * fires. The manager is reached lazily through Lazy.
 */
package it.eli.quattrozampe.library.operation;

import dagger.Lazy;
import dagger.ObjectGraph;

import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.Section;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds operations through the graph, so their injected fields are filled, and hands them to the
 * operation manager.
 */
@Singleton
public class OperationFactory {
    private final ObjectGraph _graph;
    // Lazy, since the manager restores stored operations, which are built with this factory.
    private final Lazy<OperationManager> _operationManager;

    @Inject
    public OperationFactory(ObjectGraph graph, Lazy<OperationManager> operationManager) {
        _graph = graph;
        _operationManager = operationManager;
    }

    public SectionDownload createSectionDownload(Section section) {
        // The graph builds the download and fills its injected fields. The section is set before
        // manage, so postConstruct already sees it.
        SectionDownload download = _graph.get(SectionDownload.class);
        download.setSection(section);
        return manage(download);
    }

    public FolioDownload createFolioDownload(Folio folio) {
        FolioDownload download = _graph.get(FolioDownload.class);
        download.setFolio(folio);
        return manage(download);
    }

    public FolioParse createFolioParse(Folio folio, int startIndex) {
        FolioParse parse = _graph.get(FolioParse.class);
        parse.setFolio(folio, startIndex);
        return manage(parse);
    }

    public SignIn createSignIn(LibraryModel libraryModel, String userName, String password) {
        // Credentials are set after the operation is registered, so it must not be started before
        // this method returns.
        SignIn signIn = createLibraryOperation(libraryModel, SignIn.class);
        signIn.setCredentials(userName, password);
        return signIn;
    }

    public <O extends Operation<?>> O createLibraryOperation(LibraryModel libraryModel, Class<O> type) {
        O operation = _graph.get(type);
        // The owner is set while the state is CREATED, so nothing is claimed until the operation
        // runs.
        operation.setOwner(libraryModel);
        return manage(operation);
    }

    public FolioArchive createFolioArchive(Folio folio) {
        FolioArchive archive = _graph.get(FolioArchive.class);
        archive.setFolio(folio);
        return manage(archive);
    }

    private <O extends Operation<?>> O manage(O operation) {
        // postConstruct runs before registration here; restored operations in OperationManager run
        // it after.
        operation.postConstruct();
        _operationManager.get().add(operation);
        return operation;
    }
}
