/*
 * Supplies the folio's articles to a list, reversing their order when the folio binds on the
 * right. Each row's item and id are both worked out from getItemId.
 */
package it.eli.quattrozampe.folioview.toc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import it.eli.quattrozampe.model.Article;

import java.util.List;

/**
 * The folio's articles in reading order; each item's id is the article's index in the layout.
 */
public class TocListAdapter extends BaseAdapter {
    private final List<Article> _articles;
    private final boolean _rightBinding;

    public TocListAdapter(List<Article> articles, boolean rightBinding) {
        _articles = articles;
        _rightBinding = rightBinding;
    }

    @Override
    public int getCount() {
        return _articles.size();
    }

    @Override
    public Article getItem(int position) {
        // Fetches the article through the id, so the article shown always matches the id that
        // click listeners receive.
        return _articles.get((int) getItemId(position));
    }

    @Override
    public long getItemId(int position) {
        // With right binding the list runs backwards: with 5 articles, position 0 gives id 4 and
        // position 4 gives id 0. Otherwise the id equals the position.
        return _rightBinding ? _articles.size() - 1 - position : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TocListItemView; otherwise a new one is built.
        TocListItemView view = convertView instanceof TocListItemView ? (TocListItemView) convertView : new TocListItemView(parent.getContext());
        view.setArticle(getItem(position));
        return view;
    }
}
