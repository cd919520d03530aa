/*
 * Downloads the articles of a section that are not yet installed and unpacks each into its own
 * directory. setSection fills a queue with those articles in layout order and makes this download
 * the section's current state-changing operation. doWork then takes articles from the front of
 * that queue one at a time, while reprioritizeArticle may move a waiting article to the front from
 * another thread. The queue is shared under its own lock, and other threads read the byte counter
 * while the work runs. Each finished article is marked installed, and the section is marked
 * installed once the queue is empty.
 */
package it.eli.quattrozampe.library.operation;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.eli.quattrozampe.ViewerExceptionCode;
import it.eli.quattrozampe.library.operation.exceptions.SectionDownloadException;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Section;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.HttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;

/**
 * Downloads the articles of a section that are not installed, one zip each, in priority order,
 * and extracts each into its article's directory. The priority-done signal fires once the first
 * article is in.
 */
@DatabaseTable
public class SectionDownload extends BaseSectionDownload {
    @DatabaseField(foreign = true, columnName = "sectionId")
    private Section _section;

    @Inject HttpUtils _httpUtils;

    /**
     * Articles still to download; every read and change holds this list's own monitor, because
     * reprioritizeArticle runs on other threads.
     */
    private final LinkedList<Article> _queue = new LinkedList<Article>();
    private final SignalFactory.SignalImpl<Void> _priorityDownloadDoneSignal = new SignalFactory.SignalImpl<Void>();
    /**
     * Bytes written across all articles of this download; it is volatile so that readers on other
     * threads see recent counts.
     */
    private volatile long _bytesDownloaded;

    void setSection(Section section) {
        _section = section;
        setOwner(section);
        // The section's operation from now on, so that the folio download can watch it before it starts.
        section.setCurrentStateChangingOperation(this);
        // Only uninstalled articles are queued: with a1 installed and a2 and a3 not, the queue
        // becomes [a2, a3].
        for (Article article : section.getFolio().getArticles(section)) {
            if (!article.isInstalled()) {
                _queue.add(article);
            }
        }
    }

    /**
     * Moves the article to the front of the articles left.
     */
    public void reprioritizeArticle(Article article) {
        synchronized (_queue) {
            // An article that is not queued, because it is installed or was already taken, is left
            // alone: with [a2, a3], moving a3 gives [a3, a2], and moving a1 changes nothing.
            if (_queue.remove(article)) {
                _queue.addFirst(article);
            }
        }
    }

    public Signal<Void> getPriorityDownloadDoneSignal() {
        return _priorityDownloadDoneSignal;
    }

    public long getBytesDownloaded() {
        return _bytesDownloaded;
    }

    @Override
    protected void doWork() throws Throwable {
        boolean first = true;
        for (Article article = next(); article != null; article = next()) {
            // The check comes before each article, so an article already being extracted always
            // finishes; on this early return the section is not marked installed.
            if (isCancelled() || getState() == OperationState.PAUSED) {
                return;
            }
            download(article);
            // Article.checkKey looks for this key on the section's current state-changing
            // operation, which setSection set to this download.
            article.setInstalled(_key, true);
            // The first article taken is whichever one was at the front of the queue at that first
            // poll.
            if (first) {
                first = false;
                _priorityDownloadDoneSignal.dispatch(null);
            }
        }
        // Reached only when the queue runs empty with no pause or cancel; an exception from
        // download skips it.
        _section.setInstalled(_key, true);
    }

    private Article next() {
        synchronized (_queue) {
            return _queue.poll();
        }
    }

    private void download(Article article) throws SectionDownloadException {
        File root = article.getRoot();
        // The archive's path on the server; for example, folio f1 and article a2 give f1/a2.zip.
        String path = article.getFolio().getId() + "/" + article.getId() + ".zip";
        // The catches below run from narrow to wide: FileNotFoundException and ZipException are
        // IOExceptions, so they must come first to keep their own codes.
        try {
            ZipInputStream zip = new ZipInputStream(_httpUtils.get(path));
            try {
                byte[] buffer = new byte[8192];
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    File file = new File(root, entry.getName());
                    // Canonical paths resolve .. segments and links, and the appended separator
                    // stops a prefix match on a sibling. With root /d/f1/a2, the entry ../a3/p
                    // resolves to /d/f1/a3/p and is rejected, and the entry ../a2x/p is rejected
                    // too.
                    if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                        throw new ZipException("Entry outside the article: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // An archive may list files without their directory entries, so parent
                    // directories are created here as well.
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        // read returns -1 at the end of the current entry, which ends this loop
                        // and moves on to the next entry.
                        for (int count; (count = zip.read(buffer)) > 0; ) {
                            out.write(buffer, 0, count);
                            _bytesDownloaded += count;
                        }
                    } finally {
                        out.close();
                    }
                }
            } finally {
                zip.close();
            }
        } catch (FileNotFoundException e) {
            throw new SectionDownloadException(ViewerExceptionCode.NOT_FOUND, "The server has no " + path, e, true);
        } catch (ZipException e) {
            // Unlike the other two cases, this one is marked not temporary; it also covers entries
            // outside the article.
            throw new SectionDownloadException(ViewerExceptionCode.EXTRACTION_EXCEPTION, "Bad archive " + path, e, false);
        } catch (IOException e) {
            // Any other I/O failure counts as a full disk when the folio's root has no usable
            // space left, and as a network failure otherwise.
            boolean full = root.getParentFile() != null && root.getParentFile().getUsableSpace() == 0;
            throw new SectionDownloadException(full ? ViewerExceptionCode.NO_FREE_DISK_SPACE : ViewerExceptionCode.NETWORK_UNAVAILABLE,
                    "Could not download " + path, e, true);
        }
    }
}
