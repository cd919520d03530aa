/*
 * A list built once from a folio. The adapter supplies the rows and ids, and a click first
 * navigates and then runs the caller's callback.
 */
package it.eli.quattrozampe.folioview.toc;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import it.eli.quattrozampe.folioview.controller.NavigationController;
import it.eli.quattrozampe.model.Folio;

/**
 * The table of contents: choosing an article jumps to it.
 */
public class TocListView extends ListView {
    public TocListView(Context context, Folio folio, final NavigationController navigationController, final Runnable onChosen) {
        super(context);
        setAdapter(new TocListAdapter(folio.getArticles(), folio.isRightBinding()));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from TocListAdapter.getItemId, already reversed for right binding,
                // so the raw position is never used. onChosen runs only after navigateTo returns.
                navigationController.navigateTo((int) id);
                onChosen.run();
            }
        });
    }
}
