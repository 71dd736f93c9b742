/*
 * Feeds two parallel string lists to a sticky-header list: each row shows a title and its matching
 * value, and rows are grouped under a header holding the title's first character. getHeaderId and
 * getHeaderView derive that same character, so consecutive titles that start with the same letter
 * share one header.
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

public class FavouriteAdapter extends BaseAdapter implements StickyListHeadersAdapter
{
	/**
	 * Indexed in step with values. getCount uses titles alone, so values must hold at least as
	 * many entries or getView fails at the higher positions.
	 */
	ArrayList<String> titles=new ArrayList<>();

    ArrayList<String> values=new ArrayList<>();
	LayoutInflater inflater;

	TextView titleText,eqNoText;

	public FavouriteAdapter(Context context, ArrayList<String> titles,ArrayList<String> values)
	{
		this.titles=titles;
		this.values=values;
		inflater= LayoutInflater.from(context);
	}


	@Override
	public long getHeaderId(int position)
	{
		// The first character becomes the header id, e.g. a title "Axis" gives 'A', which widens
		// to the long 65. An empty title makes subSequence(0,1) throw.
		return titles.get(position).subSequence(0,1).charAt(0);
	}
	
	@Override
	public int getCount() {
		return titles.size();
	}


	@Override
	public Object getItem(int position)
	{
		return null;
	}


	@Override
	public long getItemId(int position)
	{
		return position;

	}


	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		if (view == null)   // create new?
		{
			view = inflater.inflate(R.layout.ussd_fav_list_item, null);
		}

		titleText=(TextView)view.findViewById(R.id.textbankName);
		eqNoText=(TextView)view.findViewById(R.id.eqno);
		titleText.setText(titles.get(i));
		eqNoText.setText(values.get(i));

		return view;

	}

	@Override
	public View getHeaderView(int i, View view, ViewGroup viewGroup)
	{

		HeaderHolder holder;

		if (view == null)
		{
			holder = new HeaderHolder();

			view = inflater.inflate(R.layout.header, viewGroup, false);

			holder.headerText = (TextView) view.findViewById(R.id.text);
			view.setTag(holder);
		} else
		{
			holder = (HeaderHolder) view.getTag();
		}

		// Shows the same character that getHeaderId used, so the header text matches its grouping,
		// e.g. "A" for "Axis".
		holder.headerText.setText("" + titles.get(i).subSequence(0, 1).charAt(0));

		return view;
	}

	class HeaderHolder
	{
		TextView headerText;
	}
}
