/*
 * Sticky-header adapter over an ArrayList of names, used by StateName and DistrictName. Each row
 * shows one name in set_text, and adjacent names with the same first character share a header that
 * shows that character. The caller's list is kept by reference, and DistrictName passes a new
 * adapter each time it rebuilds its lists.
 */
package beldalor.emireminder.BankCheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import beldalor.emireminder.R;

public class TextListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    ArrayList<String> names=new ArrayList<>();
    LayoutInflater inflater;
    public TextListAdapter(Context context, ArrayList<String> allNames) {
        this.names = allNames;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public long getHeaderId(int position) {
        // "Bihar" and "Bengal" both give 66 ('B') and sit under one header; an empty name makes
        // subSequence throw.
        return  names.get(position).subSequence(0,1).charAt(0);
    }
    class TextHeaderHolder{
        TextView headerText;


    }

    @Override
    public int getCount() {
        return names.size();

    }

    @Override
    public Object getItem(int position) {
        // Unlike StringListAdapter, getItem returns the name itself, so an AdapterView's
        // getItemAtPosition yields the string.
        return names.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if(convertView==null){

            convertView=inflater.inflate(R.layout.set_text,null);
        }
        TextView textView=(TextView)convertView.findViewById(R.id.text1);
        textView.setText(names.get(i));
        return convertView;
    }
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextHeaderHolder holder;

        // A new header view gets a holder on its tag; a recycled one returns it, so the TextView
        // lookup runs once per view.
        if (convertView == null) {
            holder = new TextHeaderHolder();
            convertView = inflater.inflate(R.layout.header, parent, false);
            holder.headerText = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }else
            holder = (TextHeaderHolder) convertView.getTag();

        String n=""+names.get(position).subSequence(0,1).charAt(0);

        holder.headerText.setText(n);


        return convertView;
    }
}
