/*
 * Parses, on the thread that runs it, the articles of one folio that have no descriptor yet.
 * Starting from _startIndex, it visits index start, then start+1 and start-1, and so on outward.
 * Articles that are not installed yet are skipped and polled again every 200 milliseconds until
 * all are done. Each article is parsed by an ArticleParse that is injected and run at once on the
 * current thread, and the first failure ends the whole parse. The operation is not state-changing,
 * so it never claims the folio it owns.
 */
package it.eli.quattrozampe.library.operation;

import dagger.ObjectGraph;

import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Folio;

import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Parses every article of a folio that has not been parsed: the start article first, then outward
 * from it. The first article that fails ends the parse with its throwable.
 */
public class FolioParse extends Operation<FolioParse.Progress> {
    public static class Progress {
    }

    /**
     * Runs each ArticleParse synchronously, so its throwable is set by the time start returns.
     */
    private static final Executor CALLING_THREAD = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            runnable.run();
        }
    };

    private static final long INSTALL_POLL_MILLIS = 200;

    @Inject ObjectGraph _graph;

    private Folio _folio;
    private int _startIndex;

    public FolioParse() {
        // Not state-changing: running it leaves the folio's current state-changing operation
        // alone.
        super(false);
    }

    void setFolio(Folio folio, int startIndex) {
        _folio = folio;
        _startIndex = startIndex;
        setOwner(folio);
    }

    public String getFolioId() {
        return _folio.getId();
    }

    /**
     * An article that is still downloading is parsed once it is installed.
     */
    @Override
    protected void doWork() throws Throwable {
        List<Article> articles = _folio.getArticles();
        boolean waiting = true;
        while (waiting && !isCancelled()) {
            waiting = false;
            // Distances run over the list size. For a start of 2 among 5 articles, the order is 2,
            // 3, 1, 4, 0; indices such as 5 or -1 are skipped by parseAt.
            for (int distance = 0; distance < articles.size(); distance++) {
                waiting |= parseAt(articles, _startIndex + distance);
                if (distance > 0) {
                    waiting |= parseAt(articles, _startIndex - distance);
                }
            }
            // Sleeps only when some article was still uninstalled on this pass. A pass with none
            // ends the loop.
            if (waiting) {
                Thread.sleep(INSTALL_POLL_MILLIS);
            }
        }
    }

    /**
     * True while the article is not installed yet.
     */
    private boolean parseAt(List<Article> articles, int index) throws Throwable {
        // An article that already has a descriptor counts as parsed and is not waited for.
        // Out-of-range indices and cancellation also return false.
        if (isCancelled() || index < 0 || index >= articles.size() || articles.get(index).getDescriptor() != null) {
            return false;
        }
        if (!articles.get(index).isInstalled()) {
            return true;
        }
        parse(articles.get(index));
        return false;
    }

    private void parse(Article article) throws Throwable {
        ArticleParse parse = new ArticleParse(article, _folio.isRightBinding());
        // Injecting the parse fills its dependencies before it starts.
        _graph.inject(parse);
        parse.start(CALLING_THREAD);
        // The first failing article ends this parse with that throwable, and the articles not yet
        // visited stay unparsed.
        if (parse.getThrowable() != null) {
            throw parse.getThrowable();
        }
    }
}
