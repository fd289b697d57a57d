/*
 * Lists audio dialogs from the local Model database and opens the tapped one in PlayAudioFragment.
 * The id given to init before the view is built picks the data: a nonzero id loads that id's
 * dialogs, and 0 loads the liked ones. The row position last tapped is saved in the "saudio" int
 * preference and restored as the list selection on the next view creation. The database is opened
 * in onCreateView and closed in onDestroy.
 */
package com.belravel.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belravel.adapter.AudioDl;
import com.belravel.adapter.CustomListAdapter;
import com.belravel.helper.BelravelHelper;
import com.belravel.model.Model;
import com.belravel.shortlovestories.R;

import java.util.ArrayList;

public class ListAudiosFragment extends Fragment{
	private ArrayList<AudioDl> dialogs;
	private ListView listView;
	private CustomListAdapter adapter;
	private Model datasource;	
	private BelravelHelper helper;
	private int id;
	/**
	 * Holds the player fragment created by the latest tap.
	 */
	PlayAudioFragment fragment = null;
	
	public ListAudiosFragment(){}
	
	/**
	 * Must be called before the fragment's view is created. If it is not, id keeps its default of
	 * 0 and the liked list is shown.
	 */
	public void init(int id){
		this.id = id;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		
		helper = new BelravelHelper(getActivity());
		
		datasource = new Model(getActivity());
		// The database is created before it is opened, so open always finds a database.
		datasource.createDatabase();		
		datasource.open();
		
        View rootView = inflater.inflate(R.layout.fragment_list_audios, container, false);        		
        
		// id 0 means the liked dialogs list
		if(id!=0){
			dialogs = datasource.getDialogs(id);			
		}else{
			dialogs = datasource.getLikedDialogs();
		}			
		
		listView = (ListView) rootView.findViewById(R.id.list);
		
		// The adapter gets its own copy in the same order. Positions from the click listener
		// therefore index dialogs to the same item.
		ArrayList<AudioDl> audios = new ArrayList<AudioDl>();
		 for(AudioDl data : dialogs){
			 audios.add(data);
		 }
		 
		adapter = new CustomListAdapter(getActivity(), audios);		
		listView.setAdapter(adapter);
		
		// restore the last selected position
		listView.setSelection(helper.getIntPref("saudio"));
		
		// listening to single list item on click
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Storing the position before the fragment is replaced lets the next onCreateView
				// scroll back to this row. An unset key reads as 0, the top of the list.
				helper.setIntPref("saudio", position);
				
				// Begin fragment transaction
				fragment = new PlayAudioFragment();
				// The player receives the AudioDl itself, not its position.
				fragment.init(dialogs.get(position));
				
				// Replacing the main content with the audio player
				if (fragment != null) {
					FragmentManager fragmentManager = getFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame_container, fragment).commit();					
					// The action bar title becomes the chosen dialog's title, so it changes
					// together with the content.
					getActivity().getActionBar().setTitle(dialogs.get(position).getTitle());
				}
			}
		});
		
        return rootView;
    }
			
	@Override
	public void onDestroy() {		
		// Closes the database opened in onCreateView.
		datasource.close();
		
		super.onDestroy();
	}		
}
