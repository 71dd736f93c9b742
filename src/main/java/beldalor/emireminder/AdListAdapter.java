/*
 * Feeds a RecyclerView with one row per AppInfo, showing its name and a logo that Glide loads from
 * a server URL, and opening that app's store page when the row is tapped. Each bind chooses GIF or
 * still-image decoding from the file extension, and the click handler reads the list through the
 * enclosing adapter when the tap happens, so a reused row acts on the item at its current
 * position.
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

import api.AppInfo;

public class AdListAdapter extends RecyclerView.Adapter<AdListAdapter.AdViewHolder> {

    Context context;
    ArrayList<AppInfo> ads = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * Prefix for every image URL; the binder appends "splashapp/" and the built file name with no
     * separator of its own, so this value must end with one.
     */
    String baseUrl;

    public AdListAdapter(Context ctx, ArrayList<AppInfo> data, String baseUrl){
        this.context = ctx;
        this.ads = data;
        this.baseUrl = baseUrl;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public void onBindViewHolder(final AdViewHolder holder, int position) {
        holder.nameText.setText(ads.get(position).getName());
        String imageFileName = ads.get(position).getImage();
        // The extension check is case-sensitive: "logo.gif" takes the GIF branch, while "logo.GIF"
        // or a name with no dot goes to the still-image branch.
        String ext = AppUtils.getFileExtension(imageFileName);
        if(ext.equals("gif")){
            // for gif images
            Glide.with(context).asGif().
                    load(baseUrl + "splashapp/"
                            + AppUtils.buildImageFileName(ads.get(position).getImage(), ads.get(position).getPackageName(), ads.get(position).getName())).
                    centerCrop().
                    into(holder.logoImage);
        } else {
            // The URL is built the same way as above, e.g. image "ab1.png", package "com.x", name
            // "Foo" loads baseUrl + "splashapp/ab_com.x_Foo.png".
            Glide.with(context).asDrawable().
                    load(baseUrl + "splashapp/"
                            + AppUtils.buildImageFileName(ads.get(position).getImage(), ads.get(position).getPackageName(), ads.get(position).getName())).
                    centerCrop().
                    into(holder.logoImage);
        }
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.appdata_ad_items, parent, false);
        return new AdViewHolder(view);
    }

    class AdViewHolder extends RecyclerView.ViewHolder {

        ImageView logoImage;
        TextView nameText;
        LinearLayout container;

        public AdViewHolder(View view) {
            super(view);
            logoImage = (ImageView) view.findViewById(R.id.applogo);
            nameText = (TextView) view.findViewById(R.id.appname);
            container = (LinearLayout) view.findViewById(R.id.ll_app);
            LinearLayout llBg = (LinearLayout) view.findViewById(R.id.llbg);
            // Selecting the name lets it scroll when the layout gives it marquee ellipsizing.
            nameText.setSelected(true);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // If no activity can handle the view intent, a long toast is shown instead
                        // of a crash.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(AppUtils.PLAY_STORE_URL +
                                        getOuterAdapter().ads.get(getAdapterPosition()).getPackageName())));
                    }
                    catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        /**
         * Lets the non-static holder reach its enclosing adapter, so the click reads that
         * adapter's list when it runs.
         */
        final AdListAdapter getOuterAdapter() {
            return AdListAdapter.this;
        }
    }
}
