/*
 * Shows one item_comment_tag row per string in the array it is given; CommentListAdapter builds
 * one for each bound comment from its split tag text. The array is held by reference and its
 * length is the item count.
 */
package com.alleno.suibianjie.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;

public class CommentTagListAdapter extends RecyclerView.Adapter<CommentTagListAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private String[] commentTagList;

    public CommentTagListAdapter(Context context, String[] commentTagList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.commentTagList = commentTagList;
    }

    @Override
    public int getItemCount() {
        return commentTagList.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String item = commentTagList[position];

        // Each string is shown as is, so spaces left around the commas in the original tag text
        // stay visible.
        holder.tag.setText(item);

        holder.bind(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_comment_tag, parent, false);

        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tag;

        private String commentTag;

        public ViewHolder(View itemView) {
            super(itemView);

            tag = (TextView) itemView.findViewById(R.id.tv_comment_tag);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

        }

        /**
         * Stores this row's tag; it is replaced each time the recycled holder is bound again.
         */
        public void bind(String commentTag) {
            this.commentTag = commentTag;
        }
    }
}
