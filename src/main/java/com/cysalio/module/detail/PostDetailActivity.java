/*
 * Shows one post's detail screen. It loads the post detail and the related posts in parallel, then
 * builds three sections in a two-column staggered RecyclerView: the post body, its comments with
 * nested reply lists, and related post covers. The follow, like and collect buttons are
 * ObservedValue toggles that hold their state locally and change it only after the matching API
 * call succeeds. Comment and reply lists page with a cursor taken from the last item not created
 * in this session. EventBus messages remove deleted comments or replies, or close the screen.
 */
package com.cysalio.module.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.leyi.chaoting.R;
import com.cysalio.base.ObservedValue;
import com.cysalio.base.ThrottledClickListener;
import com.cysalio.bean.BannerWrap;
import com.cysalio.bean.EventTypes;
import com.cysalio.bean.MyConstants;
import com.cysalio.bean.WebShareParam;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.message.RelationState;
import com.cysalio.bean.myinfo.User;
import com.cysalio.bean.topic.Comment;
import com.cysalio.bean.topic.PostCover;
import com.cysalio.bean.topic.PostDetail;
import com.cysalio.bean.topic.PostInfo;
import com.cysalio.bean.topic.TitleGoods;
import com.cysalio.bean.topic.Topic;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.ComplexAdapter;
import com.cysalio.module.adapter.OnLoadMoreListener;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.AdapterItemList;
import com.cysalio.module.adapter.StaggeredGridSpacingItemDecoration;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.gashapon.ShareDialog;
import com.cysalio.module.home.BannerAdapter;
import com.cysalio.module.myinfo.UserHomePageActivity;
import com.cysalio.module.shopMall.ShopHomepageActivity;
import com.cysalio.module.topic.TopicActivity;
import com.cysalio.repository.AppExecutors;
import com.cysalio.task.ThresholdTask;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.FormatUtils;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.DotIndicator;
import com.cysalio.view.InputFragment;
import com.cysalio.view.LoopViewPager;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Pattern;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.json.JSONObject;

public class PostDetailActivity extends BaseActivity
{

	@BindView(R.id.recycle)          RecyclerView     recycle;
	@BindView(R.id.bn_chat)          TextView         bnChat;
	@BindView(R.id.bn_collect)       TextView         bnCollect;
	@BindView(R.id.bn_like)          TextView         bnLike;
	@BindView(R.id.bn_follow)        TextView         bnFollow;
	@BindView(R.id.bn_followed)      TextView         bnFollowed;
	@BindView(R.id.bn_input)         View             bnInput;
	@BindView(R.id.bn_share)         ImageView        bnShare;
	      /**
	       * Holds the single PostInfo row. setupSections creates it, and the like toggle uses it
	       * to refresh that row after a like changes.
	       */
	      AdapterItemList<PostInfo> infoSection;
	@BindView(R.id.frame2)           LinearLayout     frame2;
	@BindView(R.id.iv_avatar)        CircleImageView  ivAvatar;
	@BindView(R.id.tv_author)        TextView         tvAuthor;
	@BindView(R.id.tv_address)       TextView         tvAddress;
	      ComplexAdapter       adapter;
	      PostCover            postCover;
	      PostDetail           postDetail;
	/**
	 * Related posts from the second request in onNetworkChanged. They stay null if that request
	 * fails, and setupSections then skips the cover section.
	 */
	private List<PostCover>      postCovers;
	private InputFragment            inputFragment;
	/**
	 * The count of 2 matches the two requests in onNetworkChanged. Each of their callbacks calls
	 * trigger once, except the deleted-post branch, which finishes the activity instead.
	 * setupSections therefore runs only after both responses are in, whichever order they arrive
	 * in.
	 */
	private ThresholdTask loadTask = new ThresholdTask(2)
	{
		@Override
		public void onThreshold()
		{
			setupSections();
		}
	};
	private AdapterItemList<Comment> commentSection;
	/**
	 * The follow state as first loaded. showFollowState reads it to keep the follow buttons hidden
	 * for authors the user already followed when the screen opened, even after unfollowing.
	 */
	private boolean followed;
	/**
	 * Anchored at both ends, so find() here acts as a full match: two runs of 1 to 9 digits with a
	 * colon between them. For example "750:1000" passes and "750x1000" fails.
	 */
	private Pattern coverSizePattern = Pattern.compile("^\\d{1,9}:\\d{1,9}$");

	@Override
	protected void initData()
	{
		// Everything below keys off postCover. When the extra is missing, the method shows a toast
		// and returns before the recycler and input fragment are set up.
		postCover = (PostCover) getIntent().getSerializableExtra("data");
		if (postCover == null)
		{
			ToastUtils.showToast(this, "数据错误");
			return;
		}
		setupRecycler();
		addScrollListener();

		inputFragment = (InputFragment) getSupportFragmentManager().findFragmentById(R.id.inputfragment);
		// The input fragment has to exist before onNetworkChanged, because the toggles and click
		// handlers that follow call methods on it.
		inputFragment.setHideOnKeyboardClose(true);
		onNetworkChanged();
	}

	private void onNetworkChanged()
	{
		//获取文章详情
		getApi().getTitleDetail(postCover.getTitleIdStr())
			.enqueue(new Tcallback<BaseEntity<PostDetail>>(this)
			{
				@Override
				public void onCallback(BaseEntity<PostDetail> res, int id)
				{
					// A positive id means success. Any other id falls through to trigger below, so
					// the sections are still set up. setupSections then does nothing, because
					// postDetail stays null.
					if (id > 0)
					{
						postDetail = res.data;
						PostInfo info = postDetail.getTitleInfo();
						// The toggles are seeded from the loaded flags here. Their onChanged
						// handlers read postDetail, so postDetail has to be assigned first.
						followed = postDetail.getTitleInfo().isIsFollow();
						initLoadingDialog();
						followToggle.setValue(info.isIsFollow());
						likeToggle.setValue(info.isIsLike());
						collectToggle.setValue(info.isIsCollect());
					}
					else if (Math.abs(id) == 1001)
					{
						ToastUtils.showToast(PostDetailActivity.this, "文章已被删除");
						finish();
						return;
					}
					loadTask.trigger();
				}
			});
		//相关博客查询
		getApi().getRelatedRecommendPosts(postCover.getTitleId())
			.enqueue(new Tcallback<BaseEntity<PageWrap<PostCover>>>()
			{

				@Override
				public void onCallback(BaseEntity<PageWrap<PostCover>> res, int id)
				{
					if (id > 0)
					{
						// A failure leaves postCovers unset, but trigger still runs so the post
						// and its comments appear.
						postCovers = res.data.getList();
					}
					loadTask.trigger();
				}
			});
	}

	private void initLoadingDialog()
	{
		User author = postDetail.getTitleInfo().getAuthor();
		PostInfo postInfo = postDetail.getTitleInfo();
		bnChat.setText("" + postInfo.getCommentNum());
		ImageUtil.loadInto(this, author.getUserAvatar(), ivAvatar);
		tvAuthor.setText(author.getUserNick());
		// An empty location hides the address line rather than showing a blank row.
		tvAddress.setVisibility(TextUtils.isEmpty(postInfo.getLocation()) ? View.GONE : View.VISIBLE);
		tvAddress.setText(postInfo.getLocation());
	}

	private void setupSections()
	{
		// Guards against the case where the detail request failed but the related-posts request
		// still completed the threshold.
		if (postDetail == null)
		{
			return;
		}
		infoSection = new AdapterItemList<>(R.layout.cz, 0, 0);
		// Header span works as a section tag, which the adapter callbacks in setupRecycler switch
		// on: 0 is the post body, 1 the comments, 2 the related covers.
		infoSection.setHeaderSpan(0);
		infoSection.addItem(postDetail.getTitleInfo());
		commentSection = new AdapterItemList<>(R.layout.h5, R.layout.cy, R.layout.dr);
		commentSection.addAll(postDetail.getCommentList());
		commentSection.setHeaderSpan(1);
		// Must run after the comments are added, because the more flag is read from the last
		// comment in the section.
		updateLoadMoreState();

		adapter.add(infoSection);
		adapter.add(commentSection);
		// After the comments are copied into the section, the detail's own list is emptied. From
		// here on the section is the only list of top-level comments that gets changed.
		postDetail.getCommentList().clear();
		if (!APPUtils.isListEmpty(postCovers))
		{
			AdapterItemList<PostCover> coverSec = new AdapterItemList<>(R.layout.hc, R.layout.d0, 0);
			coverSec.setFooterSpan(10);
			coverSec.setHeaderSpan(2);
			coverSec.addAll(postCovers);
			adapter.add(coverSec);
		}
		adapter.notifyDataSetChanged();
	}

	//region Follow Start toggle
	private ObservedValue<Boolean> followToggle = new ObservedValue<Boolean>(this, null)
	{
		@Override
		public void onChanged(Boolean isFollowed)
		{
			showFollowState(isFollowed);
		}

		@Override
		public void onTrigger()
		{
			PostInfo info = postDetail.getTitleInfo();
			// The action comes from the post's stored follow flag, not from this toggle's value.
			// Both stay in step because resetValue below copies the flag back.
			getApi().getRelationState(info.getAuthor().getUserId(), info.isIsFollow() ? "unFollow" : "follow")
				.enqueue(new Tcallback<BaseEntity<RelationState>>()
				{

					@Override
					public void onCallback(BaseEntity<RelationState> res, int id)
					{
						if (id > 0)
						{
							MyConstants.followIsChange = true;
							// A success with no body counts as not following. acceptNullData(true)
							// lets that null-data response reach this callback.
							info.setIsFollow(res.data == null ? false : res.data.isFollowed());
							resetValue(info.isIsFollow());
						}
						// Runs on both success and failure, so the toggle can start again.
						unlock();
					}
				}.acceptNullData(true));
		}


		public void showFollowState(Boolean isFollowed)
		{
			// Both early returns leave the two follow buttons as the layout first set them.
			if (followed)
				//本来就是关注的用户， 隐藏
			{
				return;
			}
			//是自己时隐藏
			if (postDetail.getTitleInfo().getAuthor().getUserId()
				.equals(Account.curUid()))
			{
				return;
			}
			bnFollow.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
			bnFollowed.setVisibility(isFollowed ? View.VISIBLE : View.GONE);
		}
	};
	//endregion

	//region collect start

	private ObservedValue<Boolean> collectToggle = new ObservedValue<Boolean>(this, null)
	{
		@Override
		public void onChanged(Boolean isCollected)
		{
			showCollectState(isCollected);
		}

		@Override
		public void onTrigger()
		{
			// The action is chosen from the current value. The success branch flips that value and
			// moves the collect count by one in the same direction; for example, collected with 12
			// becomes uncollected with 11.
			getApi().collectTitle(postCover.getTitleId(), getValue() ? "unCollect" : "collect")
				.enqueue(new Tcallback<BaseEntity<JSONObject>>(PostDetailActivity.this)
				{
					@Override
					public void onCallback(BaseEntity<JSONObject> res, int id)
					{
						if (id > 0)
						{
							PostInfo info = postDetail.getTitleInfo();
							// The count has to change before setValue, because showCollectState
							// reads the count when the new value is applied.
							boolean rv = !getValue();
							info.setCollectNum(info.getCollectNum() + (rv ? 1 : -1));
							setValue(rv);
						}
						unlock();
					}
				}.acceptNullData(true));
		}

		public void showCollectState(Boolean aBoolean)
		{
			bnCollect.setText("" + postDetail.getTitleInfo().getCollectNum());
			bnCollect.setActivated(aBoolean);
		}
	};
	//endregion

	//region Like Start
	private ObservedValue<Boolean> likeToggle = new ObservedValue<Boolean>(this, null)
	{
		@Override
		public void onChanged(Boolean isLiked)
		{
			showLikeState(isLiked);
		}

		@Override
		public void onTrigger()
		{
			getApi().favorTitle(postCover.getTitleId(),
				getValue() ? "unFavor" : "favor")
				.enqueue(new Tcallback<BaseEntity<JSONObject>>(PostDetailActivity.this)
				{
					@Override
					public void onCallback(BaseEntity<JSONObject> res, int id)
					{
						if (id > 0)
						{
							PostInfo info = postDetail.getTitleInfo();
							// For example, not liked with 7 likes becomes liked with 8 likes. The
							// current user's avatar is then added to the likes list.
							boolean rv = !getValue();
							info.setIsLike(rv);
							info.setLikeNum(info.getLikeNum() + (rv ? 1 : -1));
							setValue(rv);

							List<User> likes = info.getLikes();
							if (rv)
							{
								User me = new User();
								me.setUserAvatar(App.myAccount.data.avatar);
								me.setUserId(App.myAccount.data.user_id);
								likes.add(me);
							}
							else
							{
								// Removes only the first entry with the current user's id, then
								// stops.
								Iterator<User> iterator = likes.iterator();
								while (iterator.hasNext())
								{
									if (Account.curUid().equals(iterator.next().getUserId()))
									{
										iterator.remove();
										break;
									}
								}
							}
							// Redraws the post body row so the likes strip and counter pick up the
							// changed list and count.
							adapter.notifyItemChanged(infoSection, 0);
							EventTypes.RefreshHomeItemFavor updateLike = new EventTypes.RefreshHomeItemFavor();
							updateLike.fromType = 4;
							// The title id has to be a decimal string. Long.parseLong throws
							// NumberFormatException on anything else.
							updateLike.titleId = Long.parseLong(info.getTitleId());
							updateLike.isFavor = info.isIsLike();
							updateLike.favorNum = info.getLikeNum();
							EventBus.getDefault().post(updateLike);
						}
						unlock();
					}
				}.acceptNullData(true));
		}

		public void showLikeState(Boolean aBoolean)
		{
			bnLike.setActivated(aBoolean);
			bnLike.setText(String.valueOf(postDetail.getTitleInfo().getLikeNum()));
		}
	};
	//endregion

	@Override
	protected int getLayoutId()
	{
		return R.layout.bt;
	}

	@Override
	public void onBackPressed()
	{
		// An open comment input is closed first; only a second back press leaves the screen.
		if (inputFragment != null && inputFragment.isShowing())
		{
			inputFragment.hide();
		}
		else
		{
			super.onBackPressed();
		}
	}

	private void setupRecycler()
	{
		adapter = new ComplexAdapter(this)
		{
			@Override
			protected void bindSecondaryItem(QuickViewHolder holder, AdapterItemList section, Point p)
			{
				// Rows are routed by the section's tag set in setupSections. Unmatched tags bind
				// nothing.
				switch (section.getHeaderSpan())
				{
					case 0:
						holder.itemView.setOnClickListener(this::onInfoClick);
						bindPostInfoItem(holder, (PostInfo) section.getItem(p.y));
						break;
					case 1:
						bindCommentItem(holder, (Comment) section.getItem(p.y), null);
						break;
					case 2:
						bindCoverItem(holder, (PostCover) section.getItem(p.y), p);
						break;
				}
			}

			private void onInfoClick(View view)
			{
				hideInput();
			}

			@Override
			protected void bindPrimaryItem(QuickViewHolder holder, AdapterItemList section, Point p)
			{
				// Only the comment section has this kind of row; it carries the prompt to write a
				// comment.
				if (section.getHeaderSpan() == 1)
				{
					holder.itemView.setOnClickListener(this::onInputClick);
					bindInputItem(holder, section);
				}
			}

			private void onInputClick(View view)
			{
				hideInput();
			}

			@Override
			protected void bindDefaultItem(QuickViewHolder holder, AdapterItemList section, Point p)
			{
				// Only the comment section binds this row, as its load-more control.
				if (section.getHeaderSpan() == 1)
				{
					bindLoadMoreItem(holder, section);
				}
			}
		};

		DefaultItemAnimator animator = (DefaultItemAnimator) recycle.getItemAnimator();
		// Turning off change animations stops rows from cross-fading when notifyItemChanged
		// redraws them after a like or a load-state change.
		animator.setSupportsChangeAnimations(false);
		StaggeredGridSpacingItemDecoration decoration =
			new StaggeredGridSpacingItemDecoration(14, 14, 20, 30);
		recycle.addItemDecoration(decoration);
		recycle.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		recycle.setAdapter(adapter);
	}

	private void hideInput()
	{
		if (inputFragment.isShowing())
		{
			inputFragment.hide();
		}
	}

	private void addScrollListener()
	{
		recycle.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
			{
				// Any scroll, in either direction, closes the comment input.
				hideInput();
			}
		});
	}



	private void bindCoverItem(QuickViewHolder holder, PostCover data, Point p)
	{
		// The API sends cover sizes as "w,h", while ConstraintLayout wants a "w:h" ratio. For
		// example "600,800" becomes "600:800"; a value that fails the pattern falls back to "1", a
		// square.
		String size = data.getCoverSize().replace(',', ':');
		if (!coverSizePattern.matcher(size).find())
		{
			size = "1";
		}
		ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
			holder.findView(R.id.iv_photo).getLayoutParams();
		params.dimensionRatio = size;
		holder.loadImage(R.id.iv_avatar, data.getUserAvatar());
		// The photo loads after a post to the item view, so it starts only after the new ratio has
		// taken effect on the next layout pass.
		holder.itemView.post(() -> loadCoverImage(holder, data));
		holder.setText2(R.id.tv_content, data.getTitleHead());
		holder.setText2(R.id.tv_nick, data.getUserNick());
		holder.setText2(R.id.tv_likes, FormatUtils.formatCount(data.getFavorNum()));
		holder.setActivated2(R.id.tv_likes, data.isFavor());
		holder.setItemClickListener(view -> openPostDetail(holder, data, view));
	}

	private static void loadCoverImage(QuickViewHolder holder, PostCover data)
	{
		holder.loadImage(R.id.iv_photo, data.getCover());
	}

	private static void openPostDetail(QuickViewHolder holder, PostCover data, View view)
	{
		APPUtils.startData(holder.itemView.getContext(), PostDetailActivity.class, data);
	}

	private RecyclerAdapter findReplyAdapter(Comment comment)
	{
		// Maps the comment to its index in the section, then to an adapter position. It returns
		// null when that row is not laid out, so callers only update reply lists that are on
		// screen; the data list is still changed by the caller.
		int sectionPos = commentSection.getPosition(comment);
		int itemPos = adapter.getAdapterPosition(commentSection, sectionPos);
		RecyclerView.ViewHolder holder = recycle.findViewHolderForAdapterPosition(itemPos);
		if (holder == null)
		{
			return null;
		}
		RecyclerView view = holder.itemView.findViewById(R.id.rv_cmt);
		return (RecyclerAdapter) view.getAdapter();
	}

	private void bindCommentItem(QuickViewHolder holder, Comment data, Comment toComment)
	{
		// The same method binds top-level comments (no toComment) and replies. A ReplyAdapter
		// passes its parent comment as toComment, which switches off the nested list and the like
		// handler below.
		boolean isPrimary = toComment == null;
		Context context = holder.itemView.getContext();
		User user = data.getCommentUser();
		holder.loadImage(R.id.iv_avatar, user.getUserAvatar());
		holder.setText2(R.id.tv_nick, user.getUserNick());
		holder.setActivated2(R.id.iv_like, data.isIsLike());
		holder.setText2(R.id.tv_like, "" + data.getLikeNum());
		holder.setVisible(R.id.tv_like, data.getLikeNum() > 0);
		holder.setOnClickListener2(R.id.iv_avatar, view -> openUserProfile(context, user, view));
		// A zero target user marks a plain comment. Otherwise the text is built as "回复", then the
		// target nickname in an opaque blue span, then two spaces and the body.
		if (data.getToUserId() == 0)
		{
			holder.setText2(R.id.tv_comment, data.getCommentBody());
		}
		else
		{
			replyBuilder.append("回复");
			int start = replyBuilder.length();
			replyBuilder.append(data.getToUserNickName());
			replyBuilder.setSpan(new ForegroundColorSpan(0xFF6E9DFF), start,
				replyBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			replyBuilder.append("  ").append(data.getCommentBody());
			holder.setText2(R.id.tv_comment, replyBuilder);
			// replyBuilder is a field shared by every bind, so it is cleared right after use and
			// the next reply starts from an empty builder.
			replyBuilder.clear();
		}
		holder.setText2(R.id.tv_date, APPUtils.getPassedTime(data.getTime()));
		if (isPrimary)
		{
			//二级评论
			RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv_cmt);
			ReplyAdapter adapter = (ReplyAdapter) recyclerView.getAdapter();
			// The nested adapter is created once for each RecyclerView and reused when the holder
			// is recycled. Only its data, parent and listener are replaced on each bind.
			if (adapter == null)
			{
				adapter = new ReplyAdapter(context);
				adapter.setAutoLoadMore(false, false);
				adapter.setEmptyResource(R.layout.dq);
				adapter.setLoadMoreResource(R.layout.hz);
				recyclerView.setAdapter(adapter);
			}
			ReplyAdapter replyAdapter = adapter;
			// Replaced on every bind, so a recycled holder requests pages for the comment it now
			// shows rather than an earlier one.
			adapter.setOnLoadMoreListener(new OnLoadMoreListener()
			{
				@Override
				public void onLoadMoreRequested()
				{
					loadMoreReplies(data, replyAdapter);
				}
			});
			List<Comment> replyList = data.getReplyList();
			// The first bind takes the more flag from the first embedded reply's isMore. Later
			// binds keep the flag that loadMoreReplies may have set since.
			if (!data.isRecycled())
			{
				data.setMoredata(replyList.size() > 0 && replyList.get(0).isMore());
			}
			data.setRecycled(true);
			adapter.setReplies(replyList, data);
			adapter.setHasMore(data.hasMoredata());
			adapter.notifyDataSetChanged();
			DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
			animator.setSupportsChangeAnimations(false);
			holder.setOnClickListener2(R.id.likes_frame, new ThrottledClickListener()
			{
				@Override
				public void onDebouncedClick(View v)
				{
					if (APPUtils.checkLogin(PostDetailActivity.this))
					{
						toggleCommentLike(data, this);
					}
				}
			});
		}
		boolean isMaster = isPrimary;
		// isMaster is a copy of isPrimary kept for the lambdas; it picks between the comment and
		// reply handling in submitReply and the more dialog.
		holder.setItemClickListener(v -> onReplyClicked(data, toComment, isMaster, v));
		holder.setOnClickListener2(R.id.bn_more, v -> onMoreClicked(data, isMaster, v));
	}

	private static void openUserProfile(Context context, User user, View view)
	{
		APPUtils.startId(context, UserHomePageActivity.class, user.getUserId());
	}

	private void onReplyClicked(Comment data, Comment toComment, boolean isMaster, View v)
	{
		if (APPUtils.checkLogin(this))
		{
			submitReply(data, toComment, isMaster);
		}
	}

	private void onMoreClicked(Comment data, boolean isMaster, View v)
	{
		if (APPUtils.checkLogin(this))
		{
			showMoreDialog(data, isMaster);
		}
	}

	private void toggleCommentLike(Comment comment, ThrottledClickListener listener)
	{
		getApi().favorComment(comment.getCommentId(), comment.isIsLike() ? "unFavor" : "favor")
			.enqueue(new Tcallback<BaseEntity<JSONObject>>()
			{
				@Override
				public void onCallback(BaseEntity<JSONObject> res, int id)
				{
					if (id > 0)
					{
						// The extra holds the like flag from when the request was sent. The result
						// is based on that flag, not on the current one. For example, sent while
						// liked with 5 likes, success gives not liked with 4.
						boolean rv = !(boolean) getExtra();
						comment.setIsLike(rv);
						comment.setLikeNum(comment.getLikeNum() + (rv ? 1 : -1));
						// Only the top-level comment's row is redrawn. Reply likes go through
						// toggleReplyLike instead.
						adapter.notifyItemChanged(commentSection, commentSection.getPosition(comment));
					}
					// Resets the debounced listener on success and on failure, so the button works
					// again.
					listener.reset();
				}
			}.acceptNullData(true).setExtra(comment.isIsLike()));
	}

	private void toggleReplyLike(Comment comment, ReplyAdapter replyAdapter, ThrottledClickListener listener)
	{
		getApi().favorCommentReply(comment.getCommentId(), comment.isIsLike() ? "unFavor" : "favor")
			.enqueue(new Tcallback<BaseEntity<JSONObject>>()
			{
				@Override
				public void onCallback(BaseEntity<JSONObject> res, int id)
				{
					if (id > 0)
					{
						boolean rv = !(boolean) getExtra();
						comment.setIsLike(rv);
						comment.setLikeNum(comment.getLikeNum() + (rv ? 1 : -1));
						// The reply may have left this adapter while the request was running; a
						// negative index skips the redraw.
						int pos = replyAdapter.getItemIndex(comment);
						if (pos >= 0)
						{
							replyAdapter.notifyItemChanged(pos);
						}
					}
					listener.reset();
				}
			}.acceptNullData(true).setExtra(comment.isIsLike()));
	}

	private class ReplyAdapter extends RecyclerAdapter<Comment>
	{

		/**
		 * The top-level comment whose replies this adapter shows. It is passed to bindCommentItem
		 * as toComment, and loadMoreReplies checks it to tell whether the adapter was rebound.
		 */
		Comment parentComment;
		public ReplyAdapter(@NonNull Context context)
		{
			super(context, R.layout.h6);

		}

		@Override
		protected void bindItem(QuickViewHolder holder, Comment data)
		{
			bindCommentItem(holder, data, parentComment);
			// The divider is hidden only above the first reply.
			holder.setVisible(R.id.divider, getItemIndex(data) != 0);
			holder.setOnClickListener2(R.id.likes_frame, new ThrottledClickListener()
			{
				@Override
				public void onDebouncedClick(View v)
				{
					if (APPUtils.checkLogin(PostDetailActivity.this))
					{
						toggleReplyLike(data, ReplyAdapter.this, this);
					}
				}
			});
		}

		public void setReplies(List<Comment> replyList, Comment data)
		{
			parentComment = data;
			setNewDataSimple(replyList);
		}
	}

	private void submitReply(Comment comment, Comment toComment, boolean isMaster)
	{
		// The input targets the clicked comment's id. The type is "comment" for a top-level
		// comment and "reComment" for a reply.
		inputFragment.showWithListener(comment.getCommentId(),
			isMaster ? "comment" : "reComment",
			new InputFragment.CommentListener()
			{
				@Override
				public void onCommentSent(Comment newComment)
				{
					newComment.setLocal(true);
					if (isMaster)
					{
						// A reply to a reply goes into the parent comment's list, because
						// toComment is that parent. Replies therefore stay one level deep.
						comment.getReplyList().add(newComment);
					}
					else
					{
						toComment.getReplyList().add(newComment);
					}
					// The new reply is added to the visible reply list only when that list's row
					// is currently laid out.
					RecyclerAdapter replyAdapter = findReplyAdapter(isMaster ? comment : toComment);
					if (replyAdapter != null)
					{
						replyAdapter.add(newComment);
					}
				}
			});
	}

	private SpannableStringBuilder replyBuilder = new SpannableStringBuilder();
    private InputFragment.CommentListener inputCallback = new InputFragment.CommentListener()
    {
        @Override
        public void onCommentSent(Comment comment)
        {
            // New top-level comments are marked local so that paging skips them as a cursor. They
            // get an empty reply list because bindCommentItem reads it on the first bind.
            comment.setLocal(true);
            comment.setReplyList(new ArrayList<>());
            commentSection.addItemAtFront(comment);
            updateLoadMoreState();
            // When this is the only comment, an insertion is signalled at section position 0 as
            // well, before the comment's own insertion.
            if (commentSection.getDataCount() == 1)
            {
                adapter.notifyItemInserted(commentSection, 0);
            }
            adapter.notifyItemInserted(commentSection, commentSection.getPosition(comment));
            PostInfo postInfo = postDetail.getTitleInfo();
            // Only the local count and the comment button text change; the post body row is not
            // redrawn.
            postInfo.setCommentNum(postInfo.getCommentNum() + 1);
            bnChat.setText("" + postInfo.getCommentNum());
        }
    };

	private void bindInputItem(QuickViewHolder holder, AdapterItemList<?> section)
	{
		// The avatar and the write-a-comment prompt appear only while the section has no comments.
		boolean visible = section.getDataCount() == 0;
		holder.setVisible(R.id.iv_photo, visible);
		holder.setVisible(R.id.bn_cmt1, visible);
		holder.setOnClickListener2(R.id.bn_cmt1, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (APPUtils.checkLogin(PostDetailActivity.this))
				{
					onViewClicked(bnInput);
				}
			}
		});
		holder.loadImage(R.id.iv_photo, App.myAccount.data.getAvatar());
	}

	private void bindLoadMoreItem(QuickViewHolder holder, AdapterItemList<?> section)
	{
		holder.setInvisible(R.id.bn_load, !section.isLoading() && section.isEnabled());
		holder.setVisible(R.id.tv_hint, false);
		holder.setVisible(R.id.progress_bar, section.isLoading());
		holder.setOnClickListener2(R.id.bn_load, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!APPUtils.checkLogin(PostDetailActivity.this))
				{
					return;
				}
				// Loading is set and the footer redrawn before the request, so the progress bar
				// shows. loadMoreComments clears the flag again in both of its outcomes.
				section.setLoading(true);
				adapter.notifyItemChanged(commentSection, commentSection.getFooterPosition());
				loadMoreComments();
			}
		});
	}

	private void updateLoadMoreState()
	{
		List<Comment> comments = commentSection.getItems();
		boolean enable;
		if (!comments.isEmpty())
		{
			Comment lastComment = comments.get(comments.size() - 1);
			// Paging continues only while the last loaded comment has its isMore flag set; an
			// empty section turns paging off.
			enable = lastComment.isMore();
		}
		else
		{
			enable = false;
		}
		commentSection.setEnabled(enable);
	}



	private void loadMoreComments()
	{
		List<Comment> comments = commentSection.getItems();
		String lastCommentId = "";
		// The cursor is the id of the last comment loaded from the server. For example, with
		// [local X, A(id 42), B(id 57)] the scan from the end stops at B and sends "57". If every
		// comment is local, or there are none, it sends "".
		for (int i = comments.size() - 1; i >= 0; i--)
		{
			Comment comment = comments.get(i);
			if (!comment.isLocal())
			{
				lastCommentId = comments.get(i).getCommentId();
				break;
			}
		}
		getApi().getCommentList(postCover.getTitleIdStr(), lastCommentId)
			.enqueue(new Tcallback<BaseEntity<List<Comment>>>()
			{
				@Override
				public void onCallback(BaseEntity<List<Comment>> res, int id)
				{
					if (id > 0)
					{
						commentSection.addAll(res.data);
						updateLoadMoreState();
						commentSection.setLoading(false);
						// An empty page adds no rows, but the footer is still redrawn, because
						// updateLoadMoreState may have turned paging off.
						if (!res.data.isEmpty())
						{
							adapter.notifyItemRangeInserted(commentSection, res.data);
						}
						adapter.notifyItemChanged(commentSection, commentSection.getFooterPosition());
					}
					else
					{
						commentSection.setLoading(false);
						adapter.notifyItemChanged(commentSection, commentSection.getFooterPosition());
					}
				}
			});
	}

	private void loadMoreReplies(Comment comment, ReplyAdapter adapter)
	{
		if (!APPUtils.checkLogin(this))
		{
			return;
		}
		// The per-comment loading flag drops repeated load requests for the same comment until the
		// current one returns.
		if (comment.isLoading())
		{
			return;
		}
		comment.setLoading(true);
		List<Comment> comments = comment.getReplyList();
		String lastCommentId = "";
		// Same cursor rule as loadMoreComments, applied to this comment's replies.
		for (int i = comments.size() - 1; i >= 0; i--)
		{
			Comment replyItem = comments.get(i);
			if (!replyItem.isLocal())
			{
				lastCommentId = comments.get(i).getCommentId();
				break;
			}
		}
		getApi().getCommentReplies(comment.getCommentId(), lastCommentId)
			.enqueue(new Tcallback<BaseEntity<List<Comment>>>()
			{
				@Override
				public void onCallback(BaseEntity<List<Comment>> res, int id)
				{
					// While the request was in flight, this adapter may have been rebound to
					// another comment's replies. The comment's first reply serves as the marker,
					// and the UI is only updated when that reply is still in the adapter's data.
					// With no reply left, the adapter's parent comment serves as the marker.
					// The reply list and moredata are updated either way.
					boolean isActive = comment.getReplyList().isEmpty()
						? adapter.parentComment == comment
						: adapter.getData().contains(comment.getReplyList().get(0));
					if (id > 0)
					{
						comment.getReplyList().addAll(res.data);
						// The flag for more pages comes from the first item of the new page. An
						// empty page ends paging.
						comment.setMoredata(!res.data.isEmpty() &&
							res.data.get(0).isMore());
						if (isActive)
						{
							adapter.onLoadSuccess(res.data, comment.hasMoredata());
						}
					}
					else
					{
						if (isActive)
						{
							adapter.onLoadError();
						}
					}
					// Cleared after both outcomes, so another page can be requested.
					comment.setLoading(false);
				}
			});
	}


	@OnClick({R.id.iv_avatar, R.id.nick_frame, R.id.bn_chat, R.id.bn_like, R.id.bn_share,
		R.id.bn_follow, R.id.bn_followed, R.id.bn_collect, R.id.bn_input})
	public void onViewClicked(View view)
	{
		// The login check runs first, so guests get the login flow even before the detail has
		// loaded. The null check stops toggles and sharing until the detail is there.
		if (APPUtils.checkLogin(this))
		{
			if (postDetail == null)
			{
				return;
			}
			switch (view.getId())
			{
				case R.id.bn_input:
					inputFragment.showWithListener(postCover.getTitleIdStr(), "title", inputCallback);
					break;
				case R.id.bn_chat:
					((StaggeredGridLayoutManager) recycle.getLayoutManager()).scrollToPosition(0);
					break;
				case R.id.bn_like:
					likeToggle.start();
					break;
				case R.id.bn_collect:
					collectToggle.start();
					break;
				case R.id.bn_follow:
				case R.id.bn_followed:
					followToggle.start();
					break;
				case R.id.bn_share:
                    WebShareParam shareParam = new WebShareParam();
                    shareParam.setTitle("@" + postCover.getUserNick()
                            + "在潮町APP发布一篇超赞的内容，快来围观");
                    shareParam.setCallerType("title");
                    // Ids are compared as strings, with the post owner's id turned into text
                    // first.
                    shareParam.setMyself(TextUtils.equals("" + postCover.getUserId(), App.getUserIdStr()));
                    shareParam.setContent(TextUtils.isEmpty(postDetail.getTitleInfo().getTitleContent()) ?
                    		"我分享了来自「潮町」的图片" : postDetail.getTitleInfo().getTitleContent());
                    // The share image is the first picture of the post, so the post must have at
                    // least one.
                    shareParam.setPicurl(APPUtils.getImgUrl(postDetail.getTitleInfo().getPictures().get(0)));
                    shareParam.setTitleId(postCover.getTitleIdStr());
                    shareParam.setExtra(postDetail.getTitleInfo());
                    shareParam.setLinkurl(APPUtils.getShareUrl(App.getUserIdStr(), "title", postDetail.getTitleInfo().getTitleId()));
                    // The share dialog opens whether or not the image loads. A successful load
                    // also passes the bitmap as the dialog's custom icon.
                    ImageUtil.loadOnly(this, postDetail.getTitleInfo().getPictures().get(0), new ImageUtil.ImageLoadCallback() {
                        @Override
                        public void failed() {
                            ShareDialog.newInstance(PostDetailActivity.this, shareParam)
                                .show(getSupportFragmentManager(), null);
                        }

                        @Override
                        public void success(Bitmap cofBitmap) {
                            ShareDialog.newInstance(PostDetailActivity.this, shareParam).setCustomIcon(cofBitmap)
                                    .show(getSupportFragmentManager(), null);
                        }
                    });
					break;
				case R.id.iv_avatar:
				case R.id.nick_frame:
					APPUtils.startId(this, UserHomePageActivity.class, postDetail.getTitleInfo().getAuthor().getUserId());
					break;
			}
		}
	}

	private void showMoreDialog(Comment comment, boolean isMaster)
	{
		MoreDialog.newInstance(comment, isMaster).show(getSupportFragmentManager(), null);
	}

	//首区域
	private void bindPostInfoItem(QuickViewHolder holder, PostInfo data)
	{
		Context context = holder.itemView.getContext();

		TitleGoods titleGoods = this.postDetail.getTitleGoods();
		// The goods panel is shown only when there is goods data with a non-zero sku id. Nothing
		// hides it again on a later bind.
		if (titleGoods != null && titleGoods.getSkuId() != 0)
		{
			holder.setVisible(R.id.goods_frame, true);
			holder.setText2(R.id.tv_goods,  titleGoods.getSpuName());
			holder.setText2(R.id.tv_spec, titleGoods.getSkuName());
			holder.loadImage(R.id.iv_goods_img, titleGoods.getPic());
			holder.setOnClickListener2(R.id.goods_frame, (view) -> openGoodsShop(holder, titleGoods, view));
		}

		LoopViewPager vpPhoto = (LoopViewPager) holder.findView(R.id.vp_photo);
		MagicIndicator indicator = (MagicIndicator) holder.findView(R.id.indicator);
		TextView tvPgCount = (TextView) holder.findView(R.id.tv_pg_count);
		tvPgCount.setVisibility(View.VISIBLE);
		BannerAdapter adapter = (BannerAdapter) vpPhoto.getAdapter();
		// The banner pager is built only the first time this row is bound. Later binds, such as
		// the one after a like, keep the pager and only refresh the counter and texts below.
		if (adapter == null)
		{
			if (!TextUtils.isEmpty(data.getCoverSize()))
			{
				String s = data.getCoverSize().replace(',', ':');
				if (!coverSizePattern.matcher(s).find())
				{
					s = "1";
				}
				ViewGroup.LayoutParams params = vpPhoto.getLayoutParams();
				((ConstraintLayout.LayoutParams)params).dimensionRatio = s;
			}
			adapter = new BannerAdapter(PostDetailActivity.this)
			{
				@Override
				protected void bindItem(View view, int index)
				{
					ImageView ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
					ivPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
					ImageUtil.loadInto(context, getItem(index).getFileid(), ivPhoto);
					view.setOnClickListener(v -> onBannerClick(v));
				}

				private void onBannerClick(View v)
				{
					hideInput();
				}
			};
			List<BannerWrap.Bean> list = new ArrayList<>();
			for (String path : data.getPictures())
			{
				BannerWrap.Bean bean = new BannerWrap.Bean();
				bean.setFileid(path);
				list.add(bean);
			}
			DotIndicator navigator = adapter.createCommonNavigator();
			navigator.setDotSizeAndSpacing(APPUtils.getWidth(context, 1.3333334F),
				APPUtils.getWidth(context, 1.2F));
			indicator.setNavigator(navigator);
			vpPhoto.setIndicator(indicator);
			vpPhoto.setAdapter(adapter);
			adapter.setLoopViewPager(vpPhoto);
			adapter.setItems(list);

			int size = list.size();
			vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
			{
				@Override
				public void onPageSelected(int position)
				{
					// Clamps the counter into 1..size. For example, with 3 pictures, position 0
					// shows "1/3", 2 shows "2/3" and 5 shows "3/3".
					tvPgCount.setText(String.format("%d/%d", Math.max(1, Math.min(size, position)), size));
				}
			});
		}
		int count = adapter.getRealCount();
		tvPgCount.setText(String.format("%d/%d", Math.max(1, Math.min(count, vpPhoto.getCurrentItem())), count));

		holder.setText2(R.id.tv_content, data.getTitleContent());
		holder.setText2(R.id.tv_date, APPUtils.getPassedTime(data.getPublishTime()));
		ChipGroup chipGroup = (ChipGroup) holder.findView(R.id.chip_tag);
		// The topic chips are added only while the group is empty, so a rebind does not add them
		// twice.
		if (chipGroup.getChildCount() == 0)
		{
			for (Topic topic : data.getTopicDtoList())
			{
				Chip chip = new Chip(chipGroup.getContext());
				chip.setText(topic.getTopicName());
				chip.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (APPUtils.checkLogin(PostDetailActivity.this))
						{
							APPUtils.startData(chipGroup.getContext(), TopicActivity.class,
								topic);
						}
					}
				});
				chipGroup.addView(chip, new ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}

		boolean isEmpty = data.getLikeNum() == 0;
		holder.setText2(R.id.tv_all_likes, "" + data.getLikeNum());
		holder.setActivated2(R.id.iv_all_likes, data.isIsLike());

		holder.setVisible(R.id.tv_empty_likes, isEmpty);
		RecyclerView rvLikes = (RecyclerView) holder.findView(R.id.rv_likes);
		if (rvLikes.getAdapter() == null)
		{
			rvLikes.setAdapter(new RecyclerAdapter<User>(context, R.layout.h9)
			{
				@Override
				protected void bindItem(QuickViewHolder holder, User data)
				{
					holder.loadImage(R.id.iv_avatar, data.getUserAvatar());
					holder.setOnClickListener2(R.id.iv_avatar, new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if (APPUtils.checkLogin(PostDetailActivity.this))
							{
								APPUtils.startId(context,
									UserHomePageActivity.class, data.getUserId());
							}
						}
					});
				}
			});
		}
		RecyclerAdapter adapter1 = (RecyclerAdapter) rvLikes.getAdapter();
		List<User> allLikes = data.getLikes();
		int maxCont = 6;
		// Trims the post's own likes list in place to its first six users before it is shown. For
		// example, 9 users become 6 after the last 3 are removed.
		while (allLikes.size() > maxCont)
		{
			allLikes.remove(allLikes.size() - 1);
		}
		adapter1.setNewData(allLikes);
		// The link to the full list of users who liked the post shows only when at least one
		// avatar remains after trimming.
		holder.setVisible(R.id.bn_all_likes, !allLikes.isEmpty());
		holder.setOnClickListener2(R.id.iv_all_likes, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!APPUtils.checkLogin(PostDetailActivity.this))
				{
					return;
				}
				likeToggle.start();
			}
		});
		holder.setOnClickListener2(R.id.bn_all_likes, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (APPUtils.checkLogin(PostDetailActivity.this))
				{
					APPUtils.startId(rvLikes.getContext(),
						PostsFavorerActivity.class,
						postCover.getTitleIdStr());
				}
			}
		});
	}

	private void openGoodsShop(QuickViewHolder holder, TitleGoods titleGoods, View view)
	{
		ShopHomepageActivity.start(holder.getContext(), "" + postCover.getUserId(), "" + titleGoods.getSkuId());
	}


	/**
	 * EventBus 2 delivers events to methods with this name on the main thread. Code 2016 closes
	 * the screen. Code 2017 carries a Comment that is removed from the comments or from the
	 * replies, depending on isPrimary.
	 */
	public void onEventMainThread(MsgEvent event)
	{
		switch (event.what)
		{
			case 2016:
				AppExecutors.mainThread().execute(this::finish);
				break;
			case 2017:
				Comment comment = (Comment) event.obj;
				if (comment.isPrimary())
				{
					removeComment(comment);
				}
				else
				{
					removeReply(comment);
				}
				break;
		}
	}

	private void removeComment(Comment comment)
	{
		List<Comment> list = commentSection.getItems();
		ListIterator<Comment> iterator = list.listIterator();
		while (iterator.hasNext())
		{
			Comment item = iterator.next();
			// Matches by comment id, so a different Comment object for the same comment still
			// counts.
			if (!item.getCommentId().equals(comment.getCommentId()))
			{
				continue;
			}
			// The position is read before removing, since removal shifts the later items.
			int position = commentSection.getPosition(item);
			iterator.remove();
			updateLoadMoreState();
			adapter.notifyItemRemoved(commentSection, position);
			// When the last comment is removed, section position 0 is redrawn and position 2 is
			// signalled as removed.
			if (list.isEmpty())
			{
				adapter.notifyItemChanged(commentSection, 0);
				adapter.notifyItemRemoved(commentSection, 2);
			}
			break;
		}
	}

	private void removeReply(Comment comment)
	{
		List<Comment> comments = commentSection.getItems();
		for (Comment item : comments)
		{
			if (APPUtils.isListEmpty(item.getReplyList()))
			{
				continue;
			}
			List<Comment> replyList = item.getReplyList();
			boolean hit = false;
			ListIterator<Comment> iterator = replyList.listIterator();
			while (iterator.hasNext())
			{
				Comment reply = iterator.next();
				if (!reply.getCommentId().equals(comment.getCommentId()))
				{
					continue;
				}
				hit = true;
				// The index is taken before removing, so the reply adapter removes the same slot
				// the data list lost. Only the first matching reply is removed.
				int index = replyList.indexOf(reply);
				iterator.remove();
				RecyclerAdapter replyAdapter = findReplyAdapter(item);
				if (replyAdapter != null)
				{
					replyAdapter.remove(index);
				}
				break;
			}
			if (hit)
			{
				break;
			}
		}
	}
}
