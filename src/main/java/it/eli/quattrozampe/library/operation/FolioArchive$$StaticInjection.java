/*
 * Fills the static PersistenceManager field of FolioArchive, which getDao needs before it can
 * build the shared DAO: attach resolves the binding, and inject later writes its value into that
 * static field.
 */
package it.eli.quattrozampe.library.operation;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

import it.eli.quattrozampe.persistence.PersistenceManager;

public final class FolioArchive$$StaticInjection extends StaticInjection {
  private Binding<PersistenceManager> _persistenceManager;

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("it.eli.quattrozampe.persistence.PersistenceManager", FolioArchive.class);
  }

  @Override
  public void inject() {
    FolioArchive._persistenceManager = _persistenceManager.get();
  }
}
