// Stands in for android-pdf-viewer's PDFView (com.github.barteksc), which no registry serves:
// renders the pages of a PDF from assets with the platform's PdfRenderer into a scrolling list.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Builds the page view when load is called: it copies the asset into the cache directory, draws
 * each page up front at screen width with the platform PdfRenderer, stacks the bitmaps in a
 * scrolling LinearLayout and scrolls to the default page after layout. Unlike the library, which
 * draws pages as they come into view and can zoom, this stub has no zoom, and a failed load is
 * only logged.
 */
public class PDFView extends FrameLayout {

    private static final String TAG = "PDFView";

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public class Configurator {
        private final String assetName;
        private int defaultPage = 0;
        private boolean swipeHorizontal = false;
        private boolean enableSwipe = true;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            swipeHorizontal = horizontal;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        public void load() {
            removeAllViews();
            final ViewGroup scroller = swipeHorizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
            LinearLayout pages = new LinearLayout(getContext());
            pages.setOrientation(swipeHorizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            scroller.addView(pages);
            addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (!enableSwipe) {
                scroller.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
            try {
                renderPages(pages);
            } catch (IOException e) {
                Log.e(TAG, "cannot open " + assetName, e);
                return;
            } catch (RuntimeException e) {
                // the platform cannot render this file (no PDF renderer on this host)
                Log.e(TAG, "cannot render " + assetName, e);
                return;
            }
            if (defaultPage > 0 && defaultPage < pages.getChildCount()) {
                final View page = pages.getChildAt(defaultPage);
                scroller.post(new Runnable() {
                    @Override
                    public void run() {
                        scroller.scrollTo(page.getLeft(), page.getTop());
                    }
                });
            }
        }

        private void renderPages(LinearLayout pages) throws IOException {
            File file = new File(getContext().getCacheDir(), assetName);
            InputStream in = getContext().getAssets().open(assetName);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = new PdfRenderer(fd);
            try {
                int width = getResources().getDisplayMetrics().widthPixels;
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            } finally {
                renderer.close();
            }
        }
    }
}
