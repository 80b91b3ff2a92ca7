/*
 * Supplies the two pages of the doll details screen: a details fragment given the prize id, and a
 * recent-catches fragment given the room id, each with its tab title. Both fragments and both
 * titles are built once in the constructor into parallel lists, so page i uses the title at index
 * i of mListString.
 */
package com.pelralor.app.mvp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelralor.app.mvp.fragment.DollDetailsFragment;
import com.pelralor.app.mvp.fragment.DollRecordFragment;

import java.util.ArrayList;

/**
 * 娃娃详情
 */
public class SimplePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mList = new ArrayList<>();
    private ArrayList<String> mListString = new ArrayList<>();
    private Context context;
    private DollDetailsFragment mDollDetailsFragment;
    private DollRecordFragment mDollRecordFragment;

    public SimplePagerAdapter(FragmentManager fm, Context context, String prizeId, String roomId) {
        super(fm);
        this.context = context;
        mListString.add("娃娃详情");
        mDollDetailsFragment = new DollDetailsFragment();
        Bundle detailsArgs = new Bundle();
        // The keys "prizeId" and "roomId" are what each fragment finds in its getArguments bundle.
        detailsArgs.putString("prizeId", prizeId);
        mDollDetailsFragment.setArguments(detailsArgs);
        mList.add(mDollDetailsFragment);

        mListString.add("最近抓中记录");
        mDollRecordFragment = new DollRecordFragment();
        Bundle recordArgs = new Bundle();
        recordArgs.putString("roomId", roomId);
        mDollRecordFragment.setArguments(recordArgs);
        mList.add(mDollRecordFragment);

    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance rather than a new one. Positions beyond 1 throw
        // IndexOutOfBoundsException.
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mListString.get(position);
    }
}
