/*
 * Routes a tap on an e-book feed row to one of two detail screens, reading all its state from the
 * owning EBookFeed01Activity. When the feed holds more than one book and the shop's
 * detailPaging setting is non-zero, it opens DetailPagingActivity with a slimmed list plus
 * the feed's page, category and end-reached flag. Otherwise it opens a single detail activity
 * named by the feed's layoutCode and passes it the tapped book.
 */
package com.garronia.module.ebook;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.EBook;
import com.garronia.module.ebook.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class EBookFeedItemClickListener  implements AdapterView.OnItemClickListener {
    final EBookFeed01Activity feedActivity;

    EBookFeedItemClickListener(EBookFeed01Activity activity) {
        this.feedActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (feedActivity.ebooks.size() != 1 && feedActivity.app.shopSettings.detailPaging != 0) {
            // Only uid and id are copied into fresh EBook objects, so the paging screen gets light
            // records and fetches each book's detail itself.
            List<EBook> tempRadios = new ArrayList<EBook>();
            for (int i = 0; i < feedActivity.ebooks.size(); i++) {
                EBook temp = new EBook();
                temp.uid = feedActivity.ebooks.get(i).uid;
                temp.id = feedActivity.ebooks.get(i).id;
                tempRadios.add(temp);
            }
            Intent intent = new Intent(feedActivity, DetailPagingActivity.class);
            intent.putParcelableArrayListExtra("ebooks", (ArrayList<? extends Parcelable>)tempRadios);
            intent.putExtra("current_index", position);
            intent.putExtra("current_page", feedActivity.page);
            intent.putExtra("category", feedActivity.category);
            intent.putExtra("loaded_all_data", feedActivity.endReached);
            feedActivity.startActivity(intent);
        }else {
            EBook book = feedActivity.adapter.getBook(position);
            // The target class comes from a string: a layoutCode of "Detail01" resolves to
            // com.garronia.module.ebook.Detail01Activity, so the code must match an activity in
            // that package.
            Intent intent = new Intent().setClassName(view.getContext(), "com.garronia.module.ebook." + feedActivity.layoutCode + "Activity");
            intent.putExtra("ebook", book);
            feedActivity.startActivity(intent);

        }
    }
}
