/*
 * Builds the reader screen: a drawer layout whose content is a ViewPager of articles and whose
 * drawer is the table of contents. The pager adapter creates an ArticleViewController for each
 * page the pager asks for and records it in _articleControllers by position; on destroy it exits
 * the controller and removes it. Swipes report the new index to the NavigationController, and its
 * navigation signal moves the pager, so both stay on the same index. After each selection every
 * live article gets its new distance from the current one. onDestroy unsubscribes and exits the
 * articles still alive.
 */
package it.eli.quattrozampe.folioview.controller;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import it.eli.quattrozampe.content.ContentFactory;
import it.eli.quattrozampe.content.overlays.OverlayFactory;
import it.eli.quattrozampe.folioview.FolioActivity;
import it.eli.quattrozampe.folioview.gesture.FolioViewGestureDetector;
import it.eli.quattrozampe.folioview.toc.TocListView;
import it.eli.quattrozampe.folioview.view.FolioDrawerLayout;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reader's view: the folio's articles side by side in a pager, and the table of contents as a
 * drawer. It keeps each article's lifecycle in step with the current article.
 */
public class FolioViewController {
    private final FolioDrawerLayout _view;
    private final ViewPager _pager;
    private final NavigationController _navigationController;
    /**
     * Only the pages the pager currently holds, keyed by position; entries come and go with
     * instantiateItem and destroyItem.
     */
    private final Map<Integer, ArticleViewController> _articleControllers = new HashMap<Integer, ArticleViewController>();

    private final Signal.Handler<Integer> _navigationHandler = new Signal.Handler<Integer>() {
        @Override
        public void onDispatch(final Integer index) {
            // Posted to the pager because the signal may be dispatched off the UI thread; the jump
            // is made without animation.
            _pager.post(new Runnable() {
                @Override
                public void run() {
                    _pager.setCurrentItem(index, false);
                }
            });
        }
    };

    public FolioViewController(FolioActivity activity, Folio folio, final ContentFactory contentFactory, final OverlayFactory overlayFactory,
            final Orientation orientation, NavigationController navigationController, final ThreadUtils threadUtils,
            FolioViewGestureDetector gestureDetector) {
        _navigationController = navigationController;
        final List<Article> articles = folio.getArticles();
        _view = new FolioDrawerLayout(activity, gestureDetector);
        _pager = new ViewPager(activity);
        _pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return articles.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ArticleViewController controller = new ArticleViewController(container.getContext(), articles.get(position), contentFactory, overlayFactory, orientation, threadUtils);
                _articleControllers.put(position, controller);
                // The offset is measured from the pager's current item, e.g. page 5 built while
                // page 4 is current gets 1 and so is near.
                controller.setOffset(position - _pager.getCurrentItem());
                container.addView(controller.getView());
                return controller;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ArticleViewController controller = (ArticleViewController) object;
                // Exiting unsubscribes the article from its parsed signal and tells its contents
                // to unfocus and exit far.
                controller.onExit();
                _articleControllers.remove(position);
                container.removeView(controller.getView());
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are matched by the controller's own frame, the view added to the container
                // in instantiateItem.
                return ((ArticleViewController) object).getView() == view;
            }
        });
        // Opens on the navigation controller's index, which setCurrentFolio took from the folio's
        // saved scroll position.
        _pager.setCurrentItem(navigationController.getCurrentIndex(), false);
        _pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Recording the index first also saves the folio's scroll position and moves that
                // article up in any running download.
                _navigationController.setCurrentIndex(position);
                for (Map.Entry<Integer, ArticleViewController> entry : _articleControllers.entrySet()) {
                    // Key minus position gives each live article its distance, e.g. pages 2, 3 and
                    // 4 with 3 selected get -1, 0 and 1.
                    entry.getValue().setOffset(entry.getKey() - position);
                }
            }
        });
        _view.setContent(_pager);
        _view.setDrawer(new TocListView(activity, folio, navigationController, new Runnable() {
            @Override
            public void run() {
                _view.closeDrawer(Gravity.LEFT);
            }
        }));
        navigationController.getNavigationSignal().add(_navigationHandler);
    }

    public View getView() {
        return _view;
    }

    /**
     * Returns null for a position the pager has not instantiated or has already destroyed.
     */
    public ArticleViewController getArticleController(int index) {
        return _articleControllers.get(index);
    }

    public void onDestroy() {
        _navigationController.getNavigationSignal().remove(_navigationHandler);
        for (ArticleViewController controller : _articleControllers.values()) {
            controller.onExit();
        }
        _articleControllers.clear();
    }
}
