/*
 * Shows a swipeable series of four introduction images and then opens the login screen. onCreate
 * gives a ViewPager a fragment adapter whose pages are SimpleIntroductionFragment instances. Each
 * fragment is created with its image resource, its position and whether it is the last page. Each
 * fragment draws its image and highlights the dot for its own position, and the last page hides
 * the dots and shows a start button instead. That button calls back into the host's next method,
 * which starts LoginActivity and finishes this activity so the guide is removed from the back
 * stack.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatra.ics.R;

/**
 * 引导页面界面
 */
public class GuidancePageActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    //滑动引导页面时显示圆点
    private static void updatePointers(ImageView[] pointers, int position) {
        // Every dot is reset to the inactive image first, so exactly one dot ends up marked.
        // position must be a valid index into the array; for example, position 2 marks pointer3.
        for (ImageView pointer : pointers) {
            pointer.setImageResource(R.mipmap.pointer_other);
        }
        pointers[position].setImageResource(R.mipmap.pointer_current);
    }

    //下一步
    private void next() {
        //跳转到登录页面
        startActivity(new Intent(GuidancePageActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance_page);
        //添加viewPager
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The four entries line up with the four dot views pointer1 to pointer4 in the fragment
        // layout. A page index beyond the dot array would make updatePointers index past its end.
        final int[] guidancePages = {
                R.mipmap.guidance_page_01,
                R.mipmap.guidance_page_02,
                R.mipmap.guidance_page_03,
                R.mipmap.guidance_page_04,
        };
        pagerAdapter = new android.support.v4.app.FragmentPagerAdapter(fragmentManager) {

            @Override
            public int getCount() {
                return guidancePages.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Only the final index, 3 for four pages, gets the last flag, and that flag
                // switches the page from the dot row to the start button.
                return SimpleIntroductionFragment.newInstance(guidancePages[position], (position == guidancePages.length - 1), position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }

    public static class SimpleIntroductionFragment extends Fragment {
        public static SimpleIntroductionFragment newInstance(int guidancePages, boolean finished, int position) {

            SimpleIntroductionFragment fragment = new SimpleIntroductionFragment();
            Bundle args = new Bundle();
            // The values go into the arguments Bundle rather than fields, so the fragment manager
            // can hand them back when it recreates the fragment.
            args.putInt("EXTRA_RES", guidancePages);
            args.putBoolean("EXTRA_LAST", finished);
            args.putInt("EXTRA_POSITION", position);
            fragment.setArguments(args);

            return fragment;
        }

        private void navigateNext() {
            // The cast assumes the fragment is hosted by GuidancePageActivity, and under any other
            // host it throws ClassCastException.
            GuidancePageActivity guidancePageActivity = (GuidancePageActivity) getActivity();
            guidancePageActivity.next();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View contentView = inflater.inflate(R.layout.fragment_simple_introduction, container, false);
            //添加引导页面图片
            ImageView imageView = (ImageView) contentView.findViewById(R.id.imageView);
            imageView.setImageResource(getArguments().getInt("EXTRA_RES"));

            boolean last = getArguments().getBoolean("EXTRA_LAST");
            LinearLayout button = (LinearLayout) contentView.findViewById(R.id.linearLayout);
            LinearLayout pointers = (LinearLayout) contentView.findViewById(R.id.guidance_page_pointer);

            ImageView[] imagePointers = {
                    (ImageView) contentView.findViewById(R.id.pointer1),
                    (ImageView) contentView.findViewById(R.id.pointer2),
                    (ImageView) contentView.findViewById(R.id.pointer3),
                    (ImageView) contentView.findViewById(R.id.pointer4)
            };
            // Each page has its own copy of the dot row, so the highlighted dot is set once when
            // the view is built rather than when the page changes.
            updatePointers(imagePointers, getArguments().getInt("EXTRA_POSITION"));

            if (!last) {
                button.setVisibility(View.GONE);
            } else {
                //最后一个页面隐藏原点
                pointers.setVisibility(View.GONE);
                ((TextView) button.findViewById(R.id.button_start)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateNext();
                    }
                });
            }

            return contentView;
        }
    }
}
