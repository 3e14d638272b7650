/*
 * Builds the slide-menu panel. After the host activity is created, it wires each menu button to a
 * handler that reports a numeric selection code to the activity, provided the activity implements
 * OnClickPositionListener. On each resume it refreshes the member and partner rows: when logged
 * in, a row shows the member ID or a formatted partner code with a minus icon, and when logged out
 * a greyed label with a plus icon. The inflated view is kept in a field that the update methods
 * check first, so they do nothing before onCreateView has run.
 */
package com.valmefen.mobile.ticket.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.valmefen.library.openid.core.OpenIdManager;
import com.valmefen.mobile.ticket.R;
import com.valmefen.mobile.ticket.util.Config;
import com.valmefen.mobile.ticket.util.FontCache;
import com.valmefen.mobile.ticket.util.MobileDataManager;
import com.valmefen.mobile.ticket.util.PreferenceManager;
import com.valmefen.mobile.ticket.util.Util;
import com.valmefen.mobile.ticket.widget.RippleViewLayout;

import java.net.URLDecoder;

public class LeftListFragment extends Fragment {
	/**
	 * Root of the inflated menu layout, set in onCreateView and null before that.
	 */
	public View view;
 
    /**
     * Kept as a field, unlike the other buttons, because updateSeasonTicketVisibility toggles it
     * later; it is assigned only in onFindViewById.
     */
    public RippleViewLayout seasonTicketButton;
    /**
     * The host activity when it implements the interface, otherwise null, in which case
     * setMenuPosition drops every selection.
     */
    public OnClickPositionListener onClickPositionListener;

    /**
     * Applies the general style to the whole tree first and the per-ID Noto faces after it, so the
     * listed member and partner texts receive their faces last.
     */
    private void setFonts(){
    	FontCache.setFontStyle(view, "Roboto-Light.ttf");
    	FontCache.setFontWithId(view, "NotoSansKR-Regular-Hestia.otf", new int[] {R.id.left_ticket_member_text, R.id.left_ticket_member_id, R.id.left_ticket_member_btn_text, R.id.left_ticket_exc_text_1, R.id.left_ticket_partner_exc_text_1, R.id.left_ticket_partner_btn_text});
    	FontCache.setFontWithId(view, "NotoSansKR-Light-Hestia.otf", new int[] {R.id.left_ticket_exc_text_2, R.id.left_ticket_partner_exc_text_2});
    }
    
    /**
     * Looks up each menu row in the inflated view and routes its click to the matching handler;
     * all seven IDs must exist in the layout, since each lookup result is used directly.
     */
    private void onFindViewById(){
    	
    	RelativeLayout myInfo = (RelativeLayout)view.findViewById(R.id.my_info_button);
    	myInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onMyInfoClick(v);
			}
		});
        
        RippleViewLayout homeButton = (RippleViewLayout)view.findViewById(R.id.home_button);
        homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onHomeClick(v);
            }
        });

        seasonTicketButton = (RippleViewLayout)view.findViewById(R.id.season_ticket_button);

        seasonTicketButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onTicketListClick(v);
            }
        });

        RippleViewLayout notiButton = (RippleViewLayout)view.findViewById(R.id.notice_button);
        notiButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onNoticeClick(v);
            }
        });

        RippleViewLayout memberButton = (RippleViewLayout)view.findViewById(R.id.member_button);
        memberButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onMemberButtonClick(v);
            }
        });

        RippleViewLayout partnerButton = (RippleViewLayout)view.findViewById(R.id.partner_button);
        partnerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onPartnerButtonClick(v);
            }
        });

        RippleViewLayout settingButton = (RippleViewLayout)view.findViewById(R.id.setting_button);
        settingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	onSettingClick(v);
            }
        });

        setFonts();

        // result is not used
        PreferenceManager.getCoachmarkSlideMenuStatus(getContext());

    }

    /**
     * Forwards the code to the activity; with no listener the click has no effect.
     */
    private void setMenuPosition(int pos){
    	if(onClickPositionListener != null ){
    		onClickPositionListener.onSelected(pos);
    	}
    }

    /**
     * Reads the login flag on every call rather than caching it, so calling this after a login or
     * logout brings the row up to date. Logged in, the ID line shows the member ID from
     * OpenIdManager; logged out, it is cleared and the plus icon replaces the minus icon.
     */
    public void updateMemberInfo() {
    	if(view == null)
    		return;
    	TextView nameText = (TextView)view.findViewById(R.id.left_ticket_exc_text_1);
        TextView idText = (TextView)view.findViewById(R.id.left_ticket_exc_text_2);
        ImageView plusImg = (ImageView)view.findViewById(R.id.left_ticket_plus_btn);
        ImageView minusImg = (ImageView)view.findViewById(R.id.left_ticket_minus_btn);
        // If any of the four views is missing, the row is left as it was.
        if( nameText == null || idText == null || plusImg == null || minusImg == null )
        	return;
        
        if( !PreferenceManager.getLogin(getContext()) ){
       		nameText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.background_divider));
           	idText.setText("");
            plusImg.setVisibility(View.VISIBLE);
            minusImg.setVisibility(View.GONE);
        }else{
       		nameText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.left_menu_item));
            idText.setText(OpenIdManager.getMember().getId());
            plusImg.setVisibility(View.GONE);
            minusImg.setVisibility(View.VISIBLE );
        }
    }
    
    public void updatePartnerInfo() {
    	if(view == null)
    		return;
    	TextView nameText = (TextView)view.findViewById(R.id.left_ticket_partner_exc_text_1);
        TextView idText = (TextView)view.findViewById(R.id.left_ticket_partner_exc_text_2);
        ImageView plusImg = (ImageView)view.findViewById(R.id.left_ticket_partner_plus_btn);
        ImageView minusImg = (ImageView)view.findViewById(R.id.left_ticket_partner_minus_btn);
        if( nameText == null || idText == null || plusImg == null || minusImg == null )
        	return;
        
        if( !PreferenceManager.getPartnerLogin(getContext()) ){
        	nameText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.background_divider));
           	idText.setText("");
            plusImg.setVisibility(View.VISIBLE);
            minusImg.setVisibility(View.GONE);
        }else{
    		// The stored partner code is URL-decoded and then decrypted with
    		// Config.SERVER_SEED_KEY before it is shown.
    		String prtnrCd = URLDecoder.decode(PreferenceManager.getPartnerCode(getContext()));
    		prtnrCd = Util.decryptText(Config.SERVER_SEED_KEY, prtnrCd);
    		// format a 10 or 11 digit code as xxx-xxx(x)-xxxx
    		if(prtnrCd != null && !prtnrCd.contains("-")) {
    			// Example: the 10-character code 0123456789 becomes 012-345-6789, and the
    			// 11-character 01234567890 becomes 012-3456-7890; codes of other lengths, or ones
    			// already containing a dash, are shown unchanged.
    			if(prtnrCd.length() == 10) {
    				prtnrCd = prtnrCd.substring(0,3)+"-"+prtnrCd.substring(3,6)+"-"+prtnrCd.substring(6,10);
    			} else if(prtnrCd.length() == 11) {
    				prtnrCd = prtnrCd.substring(0,3)+"-"+prtnrCd.substring(3,7)+"-"+prtnrCd.substring(7,11);
    	    	}
    		}
    		nameText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.left_menu_item));
            idText.setText(prtnrCd);
            plusImg.setVisibility(View.GONE);
            minusImg.setVisibility(View.VISIBLE );
        }
    }

    /**
     * Shows the season-ticket row only while MobileDataManager reports the flag set; it relies on
     * onFindViewById having already assigned seasonTicketButton.
     */
    public void updateSeasonTicketVisibility(){
        if(MobileDataManager.getInstance(getContext()).getSeasonTicketYn()) {
            seasonTicketButton.setVisibility(View.VISIBLE);
        }else{
            seasonTicketButton.setVisibility(View.GONE);
        }
    }
    
    public void onMyInfoClick(View v){
    	// Selection codes: 1008 my info, 1000 home, 1001 ticket list, 1002 settings, 1003 member
    	// login, 1005 partner login, 1007 partner info (the notice button), as the activities route them.
    	setMenuPosition(1008);
    }

    public void onHomeClick(View v) {    	
    	setMenuPosition(1000);
    }

    public void onTicketListClick(View v) {
    	setMenuPosition(1001);
    }
    
    /**
     * Implemented by the host activity to receive the selection codes that the click handlers
     * send.
     */
    public interface OnClickPositionListener{
    	void onSelected(int pos);
    }
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
        try{
        	if( getActivity() != null ){
        		if( getActivity() instanceof OnClickPositionListener ){
        			onClickPositionListener = (OnClickPositionListener)getActivity();
        		}
        	}
        }catch( Exception e){
        	
        }
		onFindViewById();
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root gets no layout parameters from the container; the
		// result is kept in view for the later lookups.
		view = inflater.inflate(R.layout.fragment_left_list, null);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		updateMemberInfo();
		updatePartnerInfo();
	}
	
	public void onNoticeClick(View v) {
		
		setMenuPosition(1007);
	}
	
	/**
	 * A logged-in member sends 1002, the same code as the setting button.
	 */
	public void onMemberButtonClick(View v) {
		if( PreferenceManager.getLogin(getContext()) ){
			setMenuPosition(1002);
			
		}else{
			setMenuPosition(1003);
		}
	}
	
	/**
	 * A logged-in partner also sends 1002, the same code as settings.
	 */
	public void onPartnerButtonClick(View v) {
		if( PreferenceManager.getPartnerLogin(getContext()) ){
			setMenuPosition(1002);
		}else{
			setMenuPosition(1005);
		}
	}
	
	public void onSettingClick(View v) {
		setMenuPosition(1002);
	}

    /**
     * Clears the partner login and the season-ticket flag together; the panel itself changes only
     * when updatePartnerInfo and updateSeasonTicketVisibility are called afterwards.
     */
    public void setPartnerLogout(){
        PreferenceManager.onLogoutPartner(getContext());
        MobileDataManager.getInstance(getContext()).setSeasonTicketYn(false);
    }
}
