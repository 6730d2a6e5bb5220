package de.dorrodex.android.easyphotoeditor.async;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * The support library's AsyncTaskLoader never loads on its own: this one starts loading when it is
 * started and hands a finished result to a later start again.
 */
public abstract class FixedAsyncTaskLoader<D> extends AsyncTaskLoader<D> {

	private D mData;

	public FixedAsyncTaskLoader(Context context) {
		super(context);
	}

	@Override
	public void deliverResult(D data) {
		mData=data;
		// The result is kept while stopped, so the next start can hand it out.
		if(isStarted()){
			super.deliverResult(data);
		}
	}

	@Override
	protected void onStartLoading() {
		if(mData!=null){
			deliverResult(mData);
		}
		// A kept result is shown first. It reloads only on a content change or when nothing is
		// loaded yet.
		if(takeContentChanged()||mData==null){
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		// After a reset, the next start loads afresh.
		mData=null;
	}
}
