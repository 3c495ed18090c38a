/*
 * Sends the reply composed in NewMessageFragment when the view is clicked. Without a network it
 * shows a toast and sends nothing. Otherwise it shows the loading indicator and sends a
 * ReplyInvalidDeviceRequest, whose callbacks hide it again.
 */
package de.galdebex.app.chat.fragment;

import android.view.View;
import android.widget.Toast;

import de.galdebex.app.px.ijavgw.R;

class ReplyClickListener implements View.OnClickListener
{
	final NewMessageFragment owner;

	ReplyClickListener(NewMessageFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		// The offline check comes before showLoading, so this early return never leaves an
		// indicator showing.
		if( !de.galdebex.lunamas.util.NetworkUtils.isOnline(this.owner.getActivity()))
		{
			Toast.makeText(
					this.owner.getActivity(),
					this.owner.getActivity().getResources().getString(
							R.string.network_unavailable_long), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		
		de.galdebex.app.apptitan.utils.ProgressHelper.showLoading(
				this.owner.getActivity());

		ReplyInvalidDeviceRequest request = 
				new ReplyInvalidDeviceRequest(this, this.owner.app,this.owner.uuid,this.owner.messageText,this.owner.selectedImage, false);
			
			this.owner.app.getStore().getApiClient().send(request);
		
		
	}
}
