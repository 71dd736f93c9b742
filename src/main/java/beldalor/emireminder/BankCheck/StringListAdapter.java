/*
 * Sticky-header adapter over a String array: each row shows one entry in set_text, and entries
 * that share a first character share a header showing that character. getItem returns null, so
 * click handlers have to index the array themselves.
 */
package beldalor.emireminder.BankCheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import beldalor.emireminder.R;

public class StringListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    String[] items;
    LayoutInflater inflater;
    public StringListAdapter(Context context, String[] items) {
        this.items=items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public long getHeaderId(int position) {
        // Header id is the char code of the first character, so "Delhi" gives 68; sticky headers
        // group only adjacent rows with equal ids, so the array should be sorted for one header
        // per letter.
        return  items[position].subSequence(0,1).charAt(0);
    }
    class StringHeaderHolder{
        TextView headerText;


    }
    @Override
    public int getCount() {
        return items.length;

    }

    @Override
    public Object getItem(int position) {
        return null;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if(convertView==null){

            // Inflating with a null parent drops the layout params set on set_text's root view.
            convertView=inflater.inflate(R.layout.set_text,null);
        }
        TextView textView=(TextView)convertView.findViewById(R.id.text1);
        textView.setText(items[i]);
        return convertView;
    }
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        StringHeaderHolder holder;

        // The holder is stored on a new header view's tag and read back when the view is recycled,
        // so the TextView lookup runs once per view.
        if (convertView == null) {
            holder = new StringHeaderHolder();
            convertView = inflater.inflate(R.layout.header, parent, false);
            holder.headerText = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }else
            holder = (StringHeaderHolder) convertView.getTag();

        String n=""+items[position].subSequence(0,1).charAt(0);

        holder.headerText.setText(n);


        return convertView;
    }
}
