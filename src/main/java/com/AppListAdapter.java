/*
 * Shows AppItem objects as cells with a name and an icon, and opens an item's link when its cell
 * is tapped. Icons come from a static map keyed by icon URL, shared by every adapter. On a miss
 * the cell shows a placeholder while an IconTask downloads the bitmap on the thread pool. The task
 * stores the bitmap in the map and sets it on the ImageView only if the view still carries that
 * URL as its tag.
 */
package com;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldemex.connectdots.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class AppListAdapter extends BaseAdapter {

    /**
     * Lives for the whole process and is only added to, on the main thread in onPostExecute, so a
     * second adapter reuses icons the first one fetched.
     */
    private static HashMap<String, Bitmap> icons = new HashMap<String, Bitmap>();
    private Context context;
    private ArrayList<AppItem> apps;

    public AppListAdapter(Context context, ArrayList<AppItem> apps, boolean showNames) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells arrive as convertView, and inflating is skipped for them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_item, parent, false);
        }
        final AppItem app = apps.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.imgAppIcon);
        TextView name = (TextView) convertView.findViewById(R.id.txtAppName);
        name.setText(app.getName());
        // The tag is set before any lookup, so a download started for this view's previous item
        // sees a different tag and leaves the image alone.
        icon.setTag(app.getIcon());
        if (icons.containsKey(app.getIcon())) {
            icon.setImageBitmap(icons.get(app.getIcon()));
        } else {
            icon.setImageResource(R.drawable.app_placeholder);
            // executeOnExecutor runs downloads in parallel; plain execute would queue them one
            // after another.
            new IconTask(icon, app.getIcon()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // The listener is replaced on every bind, so a recycled cell opens its current app and not
        // the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
                } catch (ActivityNotFoundException e) {
                    // Thrown when no installed activity handles the link's URI.
                    Toast.makeText(context, "You don\'t have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        return convertView;
    }

    /**
     * Downloads an icon in the background; the placeholder stays when it fails.
     */
    static class IconTask extends AsyncTask<Void, Void, Bitmap> {
        private ImageView icon;
        private String url;

        IconTask(ImageView icon, String url) {
            this.icon = icon;
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                InputStream in = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                connection.disconnect();
                return bitmap;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                icons.put(url, bitmap);
                if (url.equals(icon.getTag())) {
                    icon.setImageBitmap(bitmap);
                }
            }
        }
    }
}
