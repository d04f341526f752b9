/*
 * Binds a list of Comment records to item_comment rows, one row per record: phone, time, a star
 * rating, optional text, a nested four-column grid of comma-separated tags, application time and
 * amount. The adapter reads the caller's own List, so addData and deleateData must be kept in step
 * with changes to it. Each holder stores the Comment it last bound.
 */
package com.alleno.suibianjie.one.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.model.Comment;
import com.hedgehog.ratingbar.RatingBar;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {
    private Context mContext;
    private List<Comment> mDatas;
    private LayoutInflater inflater;
    private OnLoanProductClickListener mListener;

    public CommentListAdapter(Context context, List<Comment> commentList) {
        mContext = context;
        mDatas = commentList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only notifies; the caller must already have inserted the Comment into the shared list at
     * this position, or getItemCount and the insert animation disagree.
     */
    public void addData(int position) {
        notifyItemInserted(position);
    }

    /**
     * Removes from the caller's list before notifying, so the count matches the removed row; a
     * position outside the list throws from List.remove.
     */
    public void deleateData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Comment item = mDatas.get(position);

        holder.tvUserPhone.setText(item.getLoginPhone());
        holder.tvCommentTime.setText(item.getComTime());

        holder.mRatingBar.setStar(item.getRateStart());
        // Touch is turned off so the bar only displays the stored stars.
        holder.mRatingBar.setmClickable(false);

        String commentText = item.getCommentText();
        // Rows are recycled, so visibility is set in both branches; null or empty text hides the
        // view instead of leaving a blank gap.
        if (TextUtils.isEmpty(commentText)){
            holder.tvCommentContent.setVisibility(View.GONE);
        }else {
            holder.tvCommentContent.setVisibility(View.VISIBLE);
            holder.tvCommentContent.setText(commentText);
        }

        String tag = item.getTag();
        if (!TextUtils.isEmpty(tag)){
            // For example "fast,friendly,clear" gives three tags, filling three of the four
            // columns in the first grid row.
            String[] commentTagList =tag.split(",");
            CommentTagListAdapter tagAdapter = new CommentTagListAdapter(mContext, commentTagList);
            holder.rvCommentTag.setAdapter(tagAdapter);
            // A new adapter and layout manager are built on every bind; nested scrolling is off so
            // the inner grid does not scroll apart from the outer list.
            GridLayoutManager manager = new GridLayoutManager(mContext, 4);
            holder.rvCommentTag.setLayoutManager(manager);
            holder.rvCommentTag.setNestedScrollingEnabled(false);
        }else {
            // Clears tags left over from the comment this recycled row showed before.
            holder.rvCommentTag.setAdapter(null);
        }

        holder.tvLoanApplyTime.setText(item.getAppTime());
        // Appending an empty string makes a String, so the CharSequence overload of setText is
        // used; a bare int would be read as a resource id.
        holder.tvApplyMoney.setText(item.getApplicationSum()+"");

        holder.bind(item);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_comment, parent, false);

        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tvUserPhone;
        TextView tvCommentTime;
        RatingBar mRatingBar;
        TextView tvCommentContent;
        RecyclerView rvCommentTag;
        TextView tvLoanApplyTime;
        TextView tvApplyMoney;

        private Comment mTag;

        public ViewHolder(View itemView) {
            super(itemView);

            tvUserPhone = (TextView) itemView.findViewById(R.id.tv_user_phone);
            tvCommentTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
            mRatingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
            tvCommentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
            rvCommentTag = (RecyclerView) itemView.findViewById(R.id.rv_comment_tag);
            tvLoanApplyTime = (TextView) itemView.findViewById(R.id.tv_loanapply_time);
            tvApplyMoney = (TextView) itemView.findViewById(R.id.tv_apply_money);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

        }

        public void bind(Comment tag) {
            mTag = tag;
        }
    }

    public interface OnLoanProductClickListener{
        void onItemClick(int position, Comment tag);
    }

    public void setOnItemClickListener(OnLoanProductClickListener listener){
        mListener = listener;
    }
}
