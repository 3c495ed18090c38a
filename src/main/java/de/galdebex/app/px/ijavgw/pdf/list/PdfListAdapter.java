/*
 * Feeds a RecyclerView with module items shown as PDF rows, with an optional header at position
 * zero and a placeholder when the only item has no JSON. Tapping a row leads through the dialog
 * listeners to openArticle, which reuses the document from the file store or queues a download
 * whose callback continues the same path. The shared fields pdfName, pdfFile, pdfUri and fileCache
 * carry state between openArticle, DownloadCallback and openPdf, so openPdf must run only after
 * one of them has set pdfUri. Each open, share and error path ends by hiding the loading indicator
 * that the dialog buttons showed.
 */
package de.galdebex.app.px.ijavgw.pdf.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.image.ItemViewType;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.ui.listitem.ModuleItem;
import de.galdebex.app.apptitan.utils.IntentHelper;
import de.galdebex.app.apptitan.utils.ProgressHelper;
import de.galdebex.lunamas.fileproxy.files.FileDownloadRequest;
import de.galdebex.lunamas.fileproxy.files.FileStore;
import de.galdebex.lunamas.fileproxy.files.FileUrls;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    File pdfFile;
    Uri pdfUri;
    FileStore fileCache;
    /**
     * Cache key of the last requested document: the item value itself, or for url items the
     * decimal hash of the URL.
     */
    String pdfName;
    private ApptitanApplication app;
    /**
     * The app's current activity at construction time; dialogs, toasts, intents and the package
     * lookup all use it.
     */
    MainActivity activity;
    private ImageLoader imageLoader;

    private ArrayList<ModuleItem> items;

    private int layoutResId;

    public PdfListAdapter(Context context, int layoutResId, List<ModuleItem> items, boolean showHeader) {
        // Copying the list keeps the caller's later edits out of the adapter.
        this.items = new ArrayList<>(items);
        this.imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.layoutResId = layoutResId;
        // The field initializer for showHeader runs before this constructor body, so the value set
        // here wins despite the declaration below.
        this.showHeader = showHeader;
        this.app = ApptitanApplication.getInstance();
        this.activity = app.getCurrentActivity();
    }

    private boolean showHeader = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This layout serves only the default item branch; the other branches inflate their own
        // layouts.
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module_pdf_list, parent, false);
        RecyclerView.ViewHolder holder = null;
        if (viewType == ItemViewType.TYPE_HEADER.ordinal()) {
            LinearLayout header = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_header_image, parent, false);
            holder = new HeaderViewHolder(this, header);
        } else if (viewType == ItemViewType.TYPE_EMPTY.ordinal()) {
            LinearLayout emptyView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.apptitan_list_empty_view, parent, false);
            holder = new EmptyViewHolder(this, emptyView);
        } else if (viewType == ItemViewType.TYPE_SECTION.ordinal()) {
            LinearLayout sectionView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module_contact_list_section_header, parent, false);
            holder = new SectionViewHolder(this, sectionView);
        } else if (viewType == ItemViewType.TYPE_CATEGORY.ordinal()) {
            LinearLayout categoryView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module_pdf_list, parent, false);
            holder = new CategoryViewHolder(this, categoryView);
        } else {
            // Any unmatched type, including TYPE_ITEM, becomes a tappable PDF row.
            holder = new ItemViewHolder(this, v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions index items directly, so with a header the first item feeds the header and is
        // not listed as a row.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.article = items.get(position);
            itemHolder.titleView.setString(itemHolder.article.getTitle());
        } else if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder itemHolder = (CategoryViewHolder) holder;
            itemHolder.article = items.get(position);
        } else if (holder instanceof SectionViewHolder) {
            SectionViewHolder itemHolder = (SectionViewHolder) holder;
            itemHolder.article = items.get(position);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerItem = (HeaderViewHolder) holder;
            headerItem.article = items.get(position);
            // Expects the bound item to have JSON holding a "header_image" object; its "src"
            // becomes the image URL.
            String headerSrc = headerItem.article.getJson().optJSONObject("header_image").optString("src");

            if (headerSrc != null) {
                headerItem.imageView.setVisibility(View.VISIBLE);
                headerItem.imageView.loadImage(ImageLoader.getInstance(), headerSrc, ImageScaleMode.SCALE_TO_WIDTH);
            }
        } else if (holder instanceof EmptyViewHolder) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of one item whose JSON is null becomes the single placeholder row; the
        // same null item among two or more items falls through to header or item.
        if (items.get(position).getJson() == null && items.size() == 1)
            return ItemViewType.TYPE_EMPTY.ordinal();
        return isHeaderPosition(position) ? ItemViewType.TYPE_HEADER.ordinal() : ItemViewType.TYPE_ITEM.ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * True only for position zero, and only when the adapter was built with showHeader.
     */
    private boolean isHeaderPosition(int position) {
        return showHeader && position == 0;
    }


    /**
     * Resolves a cache name and download URL for the item, then serves the cached file or queues a
     * download; openImmediately chooses viewing over sharing. Each call overwrites pdfName,
     * pdfFile and pdfUri.
     */
    void openArticle(ModuleItem data, boolean openImmediately){
        // Fetched again on each call and kept in fileCache so the download callback can copy from
        // it.
        fileCache = FileStore.getInstance(app, app);

        String fullPdfUrl;

        // For url items the name is the URL's String hashCode in decimal, e.g. "abc" gives
        // "96354", and the URL is downloaded as it is; equal URLs share one cache entry.
        if (data.getType().equals("url")){
            pdfName = data.getValue().hashCode()+"";
            fullPdfUrl = data.getValue();
        }
        else {
            // Otherwise the value is both the cache name and the file id that FileUrls turns into
            // the server URL.
            pdfName = data.getValue();
            String pdfId = data.getValue();
            fullPdfUrl = FileUrls.buildUrl(app.getServerConfig(), pdfId);
        }

        if (fileCache.fileExists(pdfName, "pdf")) {
            try {
                // Works on the copy, as the download callback does, so both routes produce pdfFile
                // and pdfUri the same way.
                pdfFile = fileCache.copyToCache(pdfName, "pdf");

                pdfUri = Uri.parse("content://de.galdebex.app.px.ijavgw/" + pdfFile.getAbsolutePath());

                if (openImmediately)
                    openPdf();
                else {
                    // Sharing hides the loading indicator here, as openPdf does on the open path.
                    new IntentHelper().share(activity, null, pdfFile, null);
                    ProgressHelper.hideLoading();
                }
            } catch (IOException e) {
                // A failed copy ends the flow with the on-disk error toast and leaves pdfFile and
                // pdfUri from any earlier call unchanged.
                ProgressHelper.hideLoading();
                Toast.makeText(activity, R.string.pdfmodule_error_open_from_disk, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        else
        {
            // Volley delivers the result later: DownloadCallback rebuilds pdfFile and pdfUri from
            // the name captured now, and DownloadErrorCallback shows the download error.
            FileDownloadRequest fileDownload = new FileDownloadRequest(fileCache, fullPdfUrl, pdfName, "pdf", new DownloadCallback(this, openImmediately) , new DownloadErrorCallback(this));
            app.addToRequestQueue(fileDownload);

        }
    }



    /**
     * Precondition: pdfUri is set. Whether any activity resolves the view intent decides between a
     * chooser and the install dialog.
     */
    final void openPdf(){

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(pdfUri, "application/pdf");
        // NO_HISTORY keeps the viewer activity out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        PackageManager pm = activity.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, the ones an
        // implicit start can reach.
        List<ResolveInfo> resolvedIntentActivities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (resolvedIntentActivities.size() > 0) {
            Intent chooser = Intent.createChooser(intent, context.getResources().getString(R.string.pdfmodule_thirdpartyapp_chooser_title));
            activity.startActivity(chooser);
        } else {
            // When no viewer is found, the dialog offers install through InstallClickListener on
            // the negative button or a plain dismissal on the positive one.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.pdfmodule_thirdpartyapp_error_title)
                    .setMessage(R.string.pdfmodule_thirdpartyapp_error_text)
                    .setNegativeButton(R.string.pdfmodule_thirdpartyapp_error_install, new InstallClickListener(this))
                    .setPositiveButton(R.string.pdfmodule_thirdpartyapp_error_ok, new DismissClickListener(this))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
        // Reached on both branches, so the indicator from the open button is cleared either way.
        ProgressHelper.hideLoading();
    }
}
