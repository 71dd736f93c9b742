/*
 * Binds a list of AppInfo to a RecyclerView, using one of two row layouts chosen once per adapter,
 * and loads each logo with Glide from baseUrl + "splashapp/" + a file name built by AppUtils.
 * Tapping a row opens the store page for that row's package, and a toast covers devices where no
 * activity can open it. Items are fetched again by position on every bind and click, so the list
 * passed in must not shrink while the RecyclerView still shows the old count.
 */
package beldalor.emireminder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import api.AppInfo;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    Context context;
    LayoutInflater inflater;
    List<AppInfo> apps = new ArrayList<AppInfo>();
    /**
     * 0 selects the new-apps row layout; any other value selects the more-apps layout.
     * AppStoreActivity passes 0 for its horizontal strip and 1 for its grid.
     */
    int layoutType;
    String baseUrl;


    public AppListAdapter(Context ctx, List<AppInfo> data, int type, String baseUrl){
        this.context = ctx;
        this.apps = data;
        inflater = LayoutInflater.from(ctx);
        this.layoutType = type;
        this.baseUrl = baseUrl;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The layout is chosen from the adapter-wide type, not from viewType, so every row in one
        // adapter shares a layout.
        if(layoutType == 0)
            view = inflater.inflate(R.layout.item_appstore_new_apps, parent, false);
        else
            view = inflater.inflate(R.layout.item_appstore_more_apps, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, int position) {
        holder.nameText.setText(apps.get(position).getName());
        String imageFileName = apps.get(position).getImage();
        String ext = AppUtils.getFileExtension(imageFileName);
        // GIFs need asGif() so Glide keeps the animation; every other extension, including "GIF"
        // in upper case, is decoded as a plain drawable and center-cropped into the same view.
        if(ext.equals("gif")){
            // for gif images
            Glide.with(context).asGif().
                    load(baseUrl + "splashapp/"
                            + AppUtils.buildImageFileName(apps.get(position).getImage(), apps.get(position).getPackageName(), apps.get(position).getName())).
                    centerCrop().
                    into(holder.logoImage);
        } else {
            Glide.with(context).asDrawable().
                    load(baseUrl+ "splashapp/"
                            + AppUtils.buildImageFileName(apps.get(position).getImage(), apps.get(position).getPackageName(), apps.get(position).getName())).
                    centerCrop().
                    into(holder.logoImage);
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    class AppViewHolder extends RecyclerView.ViewHolder {

        ImageView logoImage;
        TextView nameText;
        LinearLayout container;

        public AppViewHolder(View view) {
            super(view);
            logoImage = (ImageView) view.findViewById(R.id.applogo);
            nameText = (TextView) view.findViewById(R.id.appname);
            TextView descText = (TextView) view.findViewById(R.id.appdesc);
            container = (LinearLayout) view.findViewById(R.id.ll_app);
            nameText.setSelected(true);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getAdapterPosition is read at tap time, so the package matches the item
                        // now bound to this holder rather than the one it was first created for.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(AppUtils.PLAY_STORE_URL +
                                        getOuterAdapter().apps.get(getAdapterPosition()).getPackageName())));
                    }
                    catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        /**
         * Returns the adapter instance that created this holder; the holder is an inner class and
         * carries that reference.
         */
        final AppListAdapter getOuterAdapter() {
            return AppListAdapter.this;
        }
    }
}
