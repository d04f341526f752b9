/*
 * Shows comment tags as toggle buttons in a RecyclerView and records which ones the user picks.
 * onBindViewHolder sets the button text and hands the tag to the holder, whose bind restores the
 * selected look from selectedTagList. Clicks add the tag to that same list or remove it, and
 * getSelectedTagList exposes the list to the caller.
 */
package com.alleno.suibianjie.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.model.TagNameInfo;

import java.util.ArrayList;
import java.util.List;

public class AddEvaluationGoodBadAdapter extends RecyclerView.Adapter<AddEvaluationGoodBadAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<TagNameInfo.CommentTagBean> commentTagBeanList;
    /**
     * Selection lives here rather than in the holders because holders are recycled. A recycled
     * button is re-marked from this list on each bind.
     */
    private List<TagNameInfo.CommentTagBean> selectedTagList=new ArrayList<>();
    private TagNameInfo.CommentTagBean commentTagBean;

    public AddEvaluationGoodBadAdapter(Context context, List<TagNameInfo.CommentTagBean> commentTagBeanList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.commentTagBeanList = commentTagBeanList;
    }

    /**
     * Returns the live list rather than a copy, so later taps still change what the caller holds.
     */
    public List<TagNameInfo.CommentTagBean> getSelectedTagList() {
        return selectedTagList;
    }

    @Override
    public int getItemCount() {
        return commentTagBeanList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TagNameInfo.CommentTagBean tagBean = commentTagBeanList.get(position);
        holder.button.setText(tagBean.getTagText());
        holder.bind(tagBean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_goodbad_rv, parent, false);
        return new ViewHolder(inflate);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Button button;
        /**
         * Replaced on each bind, so a click acts on the tag currently shown, not the one first
         * bound to this holder.
         */
        private TagNameInfo.CommentTagBean commentTagBean;

        public ViewHolder(View itemView) {
            super(itemView);
            button = (Button) itemView.findViewById(R.id.bad_good_btn);
            button.setOnClickListener(this);

        }

        public void bind(TagNameInfo.CommentTagBean tagBean) {
            commentTagBean = tagBean;
            // contains uses the tag's equals, so an equal tag object also shows as selected.
            button.setSelected(selectedTagList.contains(tagBean));
        }

        @Override
        public void onClick(View v) {
            // Toggles the button's selected state and keeps selectedTagList in step. Selecting adds
            // the bound tag; deselecting removes the first equal entry.
            switch (v.getId()) {
                case R.id.bad_good_btn:
                    if (button.isSelected()) {
                        button.setSelected(false);
                        selectedTagList.remove(commentTagBean);
                    } else {
                        button.setSelected(true);
                        selectedTagList.add(commentTagBean);
                    }
                    break;
            }
        }
    }
}
