/*
 * Adapts three parallel string lists (bank name, eq number, customer care number) for a
 * sticky-header list. getView fills one row per index from all three lists, and getHeaderId and
 * getHeaderView group rows by the first character of the bank name. The constructor keeps the
 * caller's list references rather than copies, so the three lists must stay the same length, and
 * changes to them show on the next redraw.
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

public class BankFavAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    LayoutInflater inflater;
    ArrayList<String> bankNames=new ArrayList<>();
    ArrayList<String> eqNos=new ArrayList<>();
    ArrayList<String> customerNos=new ArrayList<>();
    TextView bankNameView,eqNoView,customerNoView;
    public BankFavAdapter(Context context, ArrayList<String> allBankNames, ArrayList<String> allEqNos, ArrayList<String> allCustomerCare) {
        this.bankNames = allBankNames;
        eqNos=allEqNos;
        customerNos=allCustomerCare;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public long getHeaderId(int position) {
        // The header id is the char code of the first character, so "Axis" and "Andhra" both give
        // 65 ('A') and share one header; an empty bank name makes subSequence throw here.
        return  bankNames.get(position).subSequence(0,1).charAt(0);
    }
    class BankHeaderHolder{
        TextView headerText;


    }

    @Override
    public int getCount() {
        return bankNames.size();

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

            convertView=inflater.inflate(R.layout.bank_balane_fav_list_item,null);
        }

        // These lookups run on every call, recycled rows included, because rows carry no holder
        // tag, and the result lands in the shared fields.
        bankNameView=(TextView)convertView.findViewById(R.id.txtbankName);
        eqNoView=(TextView)convertView.findViewById(R.id.eqno);
        customerNoView=(TextView)convertView.findViewById(R.id.txtcusno);

        bankNameView.setText(bankNames.get(i));
        eqNoView.setText(eqNos.get(i));
        customerNoView.setText(customerNos.get(i));
        return convertView;
    }
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        BankHeaderHolder holder;

        // Header views are reused through the tag: a new view gets a holder stored with setTag,
        // and a recycled one returns it with getTag, so findViewById runs once per header view.
        if (convertView == null) {
            holder = new BankHeaderHolder();
            convertView = inflater.inflate(R.layout.header, parent, false);
            holder.headerText = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }else
            holder = (BankHeaderHolder) convertView.getTag();

        String n=""+bankNames.get(position).subSequence(0,1).charAt(0);

        holder.headerText.setText(n);


        return convertView;
    }
}
