/*
 * Loads a folio's preview image into a view. The URL is the configured Server/BaseUrl setting, a
 * slash, the folio's id and /preview.png, and the image loader fetches it and sets it on the view.
 * With base B and folio f1, the URL is B/f1/preview.png.
 */
package it.eli.quattrozampe.library.preview;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.eli.quattrozampe.configuration.SettingsService;
import it.eli.quattrozampe.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shows the preview of a folio, the image the publisher's server keeps for it.
 */
@Singleton
public class FolioPreviewProvider {
    private final ImageLoader _imageLoader;
    private final SettingsService _settingsService;

    @Inject
    public FolioPreviewProvider(ImageLoader imageLoader, SettingsService settingsService) {
        _imageLoader = imageLoader;
        _settingsService = settingsService;
    }

    public void displayPreview(Folio folio, ImageView view) {
        _imageLoader.displayImage(_settingsService.getString("Server/BaseUrl") + "/" + folio.getId() + "/preview.png", view);
    }
}
