/*
 * Binds the chatroom_fragment_chat_room layout to typed fields, so callers can reach its views
 * without repeated lookups. inflate builds the tree from that layout and passes its root to bind.
 * bind checks the required ids one by one in a fixed order, wraps four included sub-layouts in
 * their own binding classes, and builds the binding only if every lookup succeeds. The first id
 * that is not found stops the chain and becomes a NullPointerException naming it. Every field is
 * final and set once in the private constructor, so a binding always refers to the tree it was
 * built from.
 */
package talnobex.belvetia.app.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;

import belvetia.app.chatroom.R;
import belvetia.app.chatroom.widget.BelvetiaChatRoomLrcRecycleView;
import belvetia.feature.chatroom.widget.BelvetiaChatRoomRedEnvelopesIconView;
import talnobex.belvetia.feature.chatroom.databinding.ChatroomIncludeRoomTopLayoutBinding;
import talnobex.belvetia.module.chatroom.databinding.FeatureChatroomIncludeRoomBottomLayoutBinding;
import talnobex.belvetia.module.chatroom.databinding.FeatureChatroomIncludeRoomMessageLayoutBinding;
import talnobex.belvetia.module.chatroom.databinding.FeatureChatroomIncludeRoomSeatManageLayoutBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * This is a final class with only static factories and a private constructor, so instances come
 * from bind, either directly or through inflate.
 */
public final class ChatroomFragmentChatRoomBinding implements ViewBinding {
    /**
     * The inflated tree's root, returned by getRoot. bind casts it to ConstraintLayout, so the
     * layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final Button btnSendMsg;

    /**
     * This field is not looked up by id: bind assigns the root view itself here, so this field and
     * getRoot return the same object.
     */
    @NonNull
    public final ConstraintLayout chatRoomFraParent;

    @NonNull
    public final TextView chatRoomGuidePosition1;

    @NonNull
    public final TextView chatRoomGuidePosition2;

    @NonNull
    public final BelvetiaChatRoomLrcRecycleView chatRoomLrcRv;

    @NonNull
    public final TextView chatRoomMusicName;

    @NonNull
    public final FrameLayout chatRoomMusicPlayParent;

    @NonNull
    public final TextView chatRoomMusicTime;

    @NonNull
    public final ImageView chooseSongIcon;

    @NonNull
    public final ConstraintLayout cosBottomContainer;

    @NonNull
    public final ConstraintLayout cosBottomInputVIew;

    @NonNull
    public final ConstraintLayout cosBottomMicContainer;

    @NonNull
    public final LinearLayoutCompat cosRoomBannerContain;

    @NonNull
    public final ConstraintLayout cosRoomListContain;

    @NonNull
    public final FrameLayout cosRoomMicContain;

    @NonNull
    public final ConstraintLayout cosTopContainer;

    @NonNull
    public final BelvetiaChatRoomRedEnvelopesIconView crrRedEnvelopesIconParent;

    @NonNull
    public final EditText edInput;

    @NonNull
    public final FrameLayout flChatRoomGuideMoreTabParent;

    /**
     * Each of the four included* fields is a binding of a nested layout, not a plain view. bind
     * finds the included root by id and passes it to that binding class's own bind.
     */
    @NonNull
    public final FeatureChatroomIncludeRoomBottomLayoutBinding includedBottomMenuLayout;

    @NonNull
    public final FeatureChatroomIncludeRoomMessageLayoutBinding includedMsgListLayout;

    @NonNull
    public final FeatureChatroomIncludeRoomSeatManageLayoutBinding includedSeatManageLayout;

    @NonNull
    public final ChatroomIncludeRoomTopLayoutBinding includedTopBarLayout;

    @NonNull
    public final TextView ivChatRoomGuideUoMic;

    /**
     * Typed as SVGAImageView, not as a ProgressBar, so code using it must call that view's API.
     */
    @NonNull
    public final SVGAImageView progressBar;

    @NonNull
    public final View vBottomInputViewPlaceholder;

    @NonNull
    public final View viewEmptyBar;

    /**
     * ViewStubs are placeholders. Inflating a stub removes it from the hierarchy and puts the new
     * view in its place, so this field keeps pointing at the stub, not at the view it produced.
     */
    @NonNull
    public final ViewStub viewStubBox;

    @NonNull
    public final ViewStub viewStubGiftDelivering;

    private ChatroomFragmentChatRoomBinding(@NonNull ConstraintLayout rootView,
                                                    @NonNull Banner banner, @NonNull Button btnSendMsg,
                                                    @NonNull ConstraintLayout chatRoomFraParent,
                                                    @NonNull TextView chatRoomGuidePosition1,
                                                    @NonNull TextView chatRoomGuidePosition2,
                                                    @NonNull BelvetiaChatRoomLrcRecycleView chatRoomLrcRv,
                                                    @NonNull TextView chatRoomMusicName,
                                                    @NonNull FrameLayout chatRoomMusicPlayParent,
                                                    @NonNull TextView chatRoomMusicTime,
                                                    @NonNull ImageView chooseSongIcon,
                                                    @NonNull ConstraintLayout cosBottomContainer,
                                                    @NonNull ConstraintLayout cosBottomInputVIew,
                                                    @NonNull ConstraintLayout cosBottomMicContainer,
                                                    @NonNull LinearLayoutCompat cosRoomBannerContain,
                                                    @NonNull ConstraintLayout cosRoomListContain,
                                                    @NonNull FrameLayout cosRoomMicContain,
                                                    @NonNull ConstraintLayout cosTopContainer,
                                                    @NonNull BelvetiaChatRoomRedEnvelopesIconView crrRedEnvelopesIconParent,
                                                    @NonNull EditText edInput,
                                                    @NonNull FrameLayout flChatRoomGuideMoreTabParent,
                                                    @NonNull FeatureChatroomIncludeRoomBottomLayoutBinding includedBottomMenuLayout,
                                                    @NonNull FeatureChatroomIncludeRoomMessageLayoutBinding includedMsgListLayout,
                                                    @NonNull FeatureChatroomIncludeRoomSeatManageLayoutBinding includedSeatManageLayout,
                                                    @NonNull ChatroomIncludeRoomTopLayoutBinding includedTopBarLayout,
                                                    @NonNull TextView ivChatRoomGuideUoMic,
                                                    @NonNull SVGAImageView progressBar,
                                                    @NonNull View vBottomInputViewPlaceholder,
                                                    @NonNull View viewEmptyBar,
                                                    @NonNull ViewStub viewStubBox,
                                                    @NonNull ViewStub viewStubGiftDelivering) {
        this.rootView = rootView;
        this.banner = banner;
        this.btnSendMsg = btnSendMsg;
        this.chatRoomFraParent = chatRoomFraParent;
        this.chatRoomGuidePosition1 = chatRoomGuidePosition1;
        this.chatRoomGuidePosition2 = chatRoomGuidePosition2;
        this.chatRoomLrcRv = chatRoomLrcRv;
        this.chatRoomMusicName = chatRoomMusicName;
        this.chatRoomMusicPlayParent = chatRoomMusicPlayParent;
        this.chatRoomMusicTime = chatRoomMusicTime;
        this.chooseSongIcon = chooseSongIcon;
        this.cosBottomContainer = cosBottomContainer;
        this.cosBottomInputVIew = cosBottomInputVIew;
        this.cosBottomMicContainer = cosBottomMicContainer;
        this.cosRoomBannerContain = cosRoomBannerContain;
        this.cosRoomListContain = cosRoomListContain;
        this.cosRoomMicContain = cosRoomMicContain;
        this.cosTopContainer = cosTopContainer;
        this.crrRedEnvelopesIconParent = crrRedEnvelopesIconParent;
        this.edInput = edInput;
        this.flChatRoomGuideMoreTabParent = flChatRoomGuideMoreTabParent;
        this.includedBottomMenuLayout = includedBottomMenuLayout;
        this.includedMsgListLayout = includedMsgListLayout;
        this.includedSeatManageLayout = includedSeatManageLayout;
        this.includedTopBarLayout = includedTopBarLayout;
        this.ivChatRoomGuideUoMic = ivChatRoomGuideUoMic;
        this.progressBar = progressBar;
        this.vBottomInputViewPlaceholder = vBottomInputViewPlaceholder;
        this.viewEmptyBar = viewEmptyBar;
        this.viewStubBox = viewStubBox;
        this.viewStubGiftDelivering = viewStubGiftDelivering;
    }

    /**
     * Satisfies ViewBinding.getRoot with the narrower ConstraintLayout type, so callers get the
     * concrete root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: no parent layout params are applied to the root and nothing
     * is attached.
     */
    @NonNull
    public static ChatroomFragmentChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatroomFragmentChatRoomBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets parent's LayoutParams be generated for the
        // root while returning the inflated root instead of parent. Attachment, if requested,
        // happens separately below, so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.chatroom_fragment_chat_room, parent, false);
        // parent is @Nullable, yet addView is called on it whenever attachToParent is true, so
        // callers that ask for attachment must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatroomFragmentChatRoomBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. It is assigned before each search, so after a
        // break it names the view that was not found.
        int id;
        // Each break below jumps past the return to the error path after this block. The local
        // String named missingId there is a separate variable from this label, because Java keeps
        // labels and variables in different namespaces.
        missingId: {
            id = R.id.banner;
            // findChildViewById searches the children of rootView and returns null when no view
            // has the id. Its generic return type is taken from the assignment, so a view of
            // another class under this id fails with ClassCastException rather than returning
            // null.
            Banner banner = ViewBindings.findChildViewById(rootView, id);

            if (banner == null) {
                break missingId;
            }

            id = R.id.btnSendMsg;
            Button btnSendMsg = ViewBindings.findChildViewById(rootView, id);
            if (btnSendMsg == null) {
                break missingId;
            }

            // There is no lookup and no null check here: the root itself becomes
            // chatRoomFraParent, so bind never searches for this id.
            ConstraintLayout chatRoomFraParent = (ConstraintLayout) rootView;

            id = R.id.chatRoomGuidePosition1;
            TextView chatRoomGuidePosition1 = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomGuidePosition1 == null) {
                break missingId;
            }

            id = R.id.chatRoomGuidePosition2;
            TextView chatRoomGuidePosition2 = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomGuidePosition2 == null) {
                break missingId;
            }

            id = R.id.chatRoomLrcRv;
            BelvetiaChatRoomLrcRecycleView chatRoomLrcRv =
                    ViewBindings.findChildViewById(rootView, id);
            if (chatRoomLrcRv == null) {
                break missingId;
            }

            id = R.id.chatRoomMusicName;
            TextView chatRoomMusicName = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomMusicName == null) {
                break missingId;
            }

            id = R.id.chatRoomMusicPlayParent;
            FrameLayout chatRoomMusicPlayParent = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomMusicPlayParent == null) {
                break missingId;
            }

            id = R.id.chatRoomMusicTime;
            TextView chatRoomMusicTime = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomMusicTime == null) {
                break missingId;
            }

            id = R.id.chooseSongIcon;
            ImageView chooseSongIcon = ViewBindings.findChildViewById(rootView, id);
            if (chooseSongIcon == null) {
                break missingId;
            }

            id = R.id.cosBottomContainer;
            ConstraintLayout cosBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (cosBottomContainer == null) {
                break missingId;
            }

            id = R.id.cosBottomInputVIew;
            ConstraintLayout cosBottomInputVIew = ViewBindings.findChildViewById(rootView, id);
            if (cosBottomInputVIew == null) {
                break missingId;
            }

            id = R.id.cosBottomMicContainer;
            ConstraintLayout cosBottomMicContainer = ViewBindings.findChildViewById(rootView, id);
            if (cosBottomMicContainer == null) {
                break missingId;
            }

            id = R.id.cosRoomBannerContain;
            LinearLayoutCompat cosRoomBannerContain = ViewBindings.findChildViewById(rootView, id);
            if (cosRoomBannerContain == null) {
                break missingId;
            }

            id = R.id.cosRoomListContain;
            ConstraintLayout cosRoomListContain = ViewBindings.findChildViewById(rootView, id);
            if (cosRoomListContain == null) {
                break missingId;
            }

            id = R.id.cosRoomMicContain;
            FrameLayout cosRoomMicContain = ViewBindings.findChildViewById(rootView, id);
            if (cosRoomMicContain == null) {
                break missingId;
            }

            id = R.id.cosTopContainer;
            ConstraintLayout cosTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (cosTopContainer == null) {
                break missingId;
            }

            id = R.id.crrRedEnvelopesIconParent;
            BelvetiaChatRoomRedEnvelopesIconView crrRedEnvelopesIconParent =
                    ViewBindings.findChildViewById(rootView, id);
            if (crrRedEnvelopesIconParent == null) {
                break missingId;
            }

            id = R.id.edInput;
            EditText edInput = ViewBindings.findChildViewById(rootView, id);
            if (edInput == null) {
                break missingId;
            }

            id = R.id.flChatRoomGuideMoreTabParent;
            FrameLayout flChatRoomGuideMoreTabParent = ViewBindings.findChildViewById(rootView, id);
            if (flChatRoomGuideMoreTabParent == null) {
                break missingId;
            }

            // Found as a plain View, because the nested binding's bind takes a View and the nested
            // binding class handles the rest.
            id = R.id.includedBottomMenuLayout;
            View includedBottomMenuLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedBottomMenuLayout == null) {
                break missingId;
            }
            // Anything the nested bind throws propagates from this call, before any later id is
            // checked.
            FeatureChatroomIncludeRoomBottomLayoutBinding binding_includedBottomMenuLayout = FeatureChatroomIncludeRoomBottomLayoutBinding.bind(includedBottomMenuLayout);

            id = R.id.includedMsgListLayout;
            View includedMsgListLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedMsgListLayout == null) {
                break missingId;
            }
            FeatureChatroomIncludeRoomMessageLayoutBinding binding_includedMsgListLayout = FeatureChatroomIncludeRoomMessageLayoutBinding.bind(includedMsgListLayout);

            id = R.id.includedSeatManageLayout;
            View includedSeatManageLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedSeatManageLayout == null) {
                break missingId;
            }
            FeatureChatroomIncludeRoomSeatManageLayoutBinding binding_includedSeatManageLayout = FeatureChatroomIncludeRoomSeatManageLayoutBinding.bind(includedSeatManageLayout);

            id = R.id.includedTopBarLayout;
            View includedTopBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedTopBarLayout == null) {
                break missingId;
            }
            // The top bar's binding class comes from a different databinding package than the
            // other three, but it is bound the same way.
            ChatroomIncludeRoomTopLayoutBinding includedTopBarBinding = ChatroomIncludeRoomTopLayoutBinding.bind(includedTopBarLayout);

            id = R.id.ivChatRoomGuideUoMic;
            TextView ivChatRoomGuideUoMic = ViewBindings.findChildViewById(rootView, id);
            if (ivChatRoomGuideUoMic == null) {
                break missingId;
            }

            id = R.id.progressBar;
            SVGAImageView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.vBottomInputViewPlaceholder;
            View vBottomInputViewPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (vBottomInputViewPlaceholder == null) {
                break missingId;
            }

            id = R.id.viewEmptyBar;
            View viewEmptyBar = ViewBindings.findChildViewById(rootView, id);
            if (viewEmptyBar == null) {
                break missingId;
            }

            // bind expects the ViewStub objects themselves. If this tree were bound again after a
            // stub had inflated, that stub would no longer be in the tree.
            id = R.id.viewStubBox;
            ViewStub viewStubBox = ViewBindings.findChildViewById(rootView, id);
            if (viewStubBox == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return below means every id above was found.
            id = R.id.viewStubGiftDelivering;
            ViewStub viewStubGiftDelivering = ViewBindings.findChildViewById(rootView, id);
            if (viewStubGiftDelivering == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly, and many share a type
            // with their neighbours, so swapping two of them would still compile but wire the
            // wrong views. The root is passed twice, once as rootView and once as
            // chatRoomFraParent.
            return new ChatroomFragmentChatRoomBinding((ConstraintLayout) rootView, banner,
                btnSendMsg, chatRoomFraParent, chatRoomGuidePosition1, chatRoomGuidePosition2,
                chatRoomLrcRv, chatRoomMusicName, chatRoomMusicPlayParent,
                chatRoomMusicTime, chooseSongIcon, cosBottomContainer, cosBottomInputVIew,
                cosBottomMicContainer, cosRoomBannerContain, cosRoomListContain, cosRoomMicContain,
                cosTopContainer, crrRedEnvelopesIconParent, edInput, flChatRoomGuideMoreTabParent,
                binding_includedBottomMenuLayout, binding_includedMsgListLayout,
                binding_includedSeatManageLayout,
                includedTopBarBinding,
                ivChatRoomGuideUoMic, progressBar, vBottomInputViewPlaceholder, viewEmptyBar,
                viewStubBox, viewStubGiftDelivering);
        }
        // id still holds the last id assigned, which is the one that failed. getResourceName turns
        // it into a name of the form package:id/entry, so a missing edInput is reported by its
        // entry name rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null keeps the @NonNull return contract. Only the
        // first missing view is reported, even if later ones are also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
