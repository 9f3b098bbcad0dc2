/*
 * Shows a pending sign-in request taken from intent extras (user, time, platform, location,
 * service icon and logo) and lets the user approve it or decline it through a bottom sheet, or
 * applies a decision passed in from a notification action. Decisions go to SignInViewModel with
 * the transaction id, and the observed status code moves the screen between QUESTION, APPROVED and
 * DENIED. The state survives recreation through the saved instance bundle, and setupAccessState
 * renders it. Reaching APPROVED or DENIED finishes the screen three seconds later through a
 * handler. Each decision also cancels the action notification.
 */
package com.elrero.efa.view;

import android.app.NotificationManager;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elrero.efa.MicaApplication;
import com.elrero.efa.R;
import com.elrero.efa.databinding.SignInBinding;
import com.elrero.efa.log.AppLogWriter;
import com.elrero.efa.log.LogTagProvider;
import com.elrero.efa.log.LogWriter;
import com.elrero.efa.mixpanel.MixpanelEvent;
import com.elrero.efa.model.Location;
import com.elrero.efa.model.Resource;
import com.elrero.efa.model.SignInRequest;
import com.elrero.efa.model.presentation.SignInRequestPresentation;
import com.elrero.efa.network.data.Decision;
import com.elrero.efa.network.exception.NoConfigUrlException;
import com.elrero.efa.network.response.ResponseCode;
import com.elrero.efa.network.response.ResponseCodeMakeDecision;
import com.elrero.efa.notification.ActionNotification;
import com.elrero.efa.util.ImageLoader;
import com.elrero.efa.viewmodel.SignInViewModel;

import java.lang.ref.WeakReference;

/**
 * Implements LogTagProvider so getLogTag can tag error logs written when a decision call throws
 * NoConfigUrlException.
 */
public class SignInActivity extends AuthenticatorWithSettingsActivity implements LogTagProvider {
  /**
   * Flag to define intent input params
   */
  private static final String EXTRA_USER = "extra_user";
  private static final String EXTRA_TIME = "extra_time";
  private static final String EXTRA_FROM = "extra_from";
  private static final String EXTRA_COUNTRY = "extra_country";
  private static final String EXTRA_STATE = "extra_state";
  private static final String EXTRA_CITY = "extra_city";
  private static final String EXTRA_RESOURCE = "extra_resource";
  private static final String EXTRA_TRANSACTION_ID = "extra_transaction_id";
  private static final String EXTRA_LOGO = "extra_logo";
  private static final String EXTRA_ICON = "extra_icon";
  private static final String EXTRA_ACTION = "extra_action";

  /**
   * Key for the saved instance bundle rather than the intent; holds the AccessState name.
   */
  private static final String EXTRA_ACCESS_STATE = "extra_access_state";

  /**
   * Message code the handler reacts to by finishing this activity.
   */
  private static final int GO_BACK = 1000;

  private ImageView acmeImageView;
  private ImageView resourceImageView;
  private TextView resourceTextView;

  /**
   * Service provider id, or the localized custom provider string when none was sent; shown as text
   * when the icon fails to load.
   */
  private String resourceId;

  /**
   * Decision name from a notification action; empty or null means the user opened the screen
   * directly, which also sets the analytics decision source.
   */
  private String action;
  private String transactionId;

  /**
   * Starts as QUESTION so the yes/no buttons show until a decision or a restored state changes it.
   */
  private AccessState state = AccessState.QUESTION;
  private View buttonsGroup;
  private View declined;
  private View approved;
  /**
   * Created per activity instance; SignInHandler keeps only a weak reference back to it.
   */
  private Handler handler = new SignInHandler(this);

  private SignInViewModel signInViewModel;

  /**
   * A null service context leaves the resource and icon extras null, and null geo data leaves
   * country, state and city null; bindWithExtras and loadIcon handle those nulls.
   */
  public static Intent createIntent(Context context, SignInRequest signInRequest, String logo, String action) {
    Intent intent = new Intent(context, SignInActivity.class).
        putExtra(EXTRA_TRANSACTION_ID, signInRequest.getTransactionId()).
        putExtra(EXTRA_USER, signInRequest.getUserName()).
        putExtra(EXTRA_RESOURCE,
            signInRequest.getServiceContext() == null ? null : signInRequest.getServiceContext().getServiceProviderId()).
        putExtra(EXTRA_ICON,
            signInRequest.getServiceContext() == null ? null : signInRequest.getServiceContext().getIcon()).
        putExtra(EXTRA_LOGO, logo).
        putExtra(EXTRA_FROM, signInRequest.getPlatformInfo()).
        putExtra(EXTRA_COUNTRY, signInRequest.getGeoData() == null ? null : signInRequest.getGeoData().getCountry()).
        putExtra(EXTRA_STATE, signInRequest.getGeoData() == null ? null : signInRequest.getGeoData().getState()).
        putExtra(EXTRA_CITY, signInRequest.getGeoData() == null ? null : signInRequest.getGeoData().getCity()).
        putExtra(EXTRA_TIME, signInRequest.getCreateTime()).
        putExtra(EXTRA_ACTION, action);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    signInViewModel = ViewModelProviders.of(this, viewModelFactory).get(SignInViewModel.class);
    SignInBinding binding = DataBindingUtil.setContentView(this, R.layout.sign_in);
    binding.setHandler(this);
    approved = findViewById(R.id.imageViewAccessGranted);
    declined = findViewById(R.id.imageViewAccessDenied);
    buttonsGroup = findViewById(R.id.yesNoGroup);

    resourceImageView = (ImageView) findViewById(R.id.imageViewSource);
    resourceTextView = (TextView) findViewById(R.id.textViewSourceIcon);
    acmeImageView = (ImageView) findViewById(R.id.imageViewAcme);

    // Without extras the request is never bound, so transactionId stays null and any decision is
    // sent with a null id.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      bindWithExtras(binding, extras, savedInstanceState == null);
    }

    // Restores the state before setupAccessState so a recreated screen shows the result instead of
    // the buttons again.
    if (savedInstanceState != null) {
      state = AccessState.valueOf(savedInstanceState.getString(EXTRA_ACCESS_STATE));
    }
    // Must run after the findViewById calls above, since it changes the visibility of those views.
    setupAccessState();
    subscribeDecisionStatus();
  }

  @Override
  public void onSaveInstanceState(@Nullable Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      // Writes the enum name so valueOf in onCreate and onRestoreInstanceState can rebuild it.
      outState.putString(EXTRA_ACCESS_STATE, state.name());
    }
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      state = AccessState.valueOf(savedInstanceState.getString(EXTRA_ACCESS_STATE));
      // Renders the restored state again; for APPROVED or DENIED this queues another delayed
      // finish.
      setupAccessState();
    }
  }

  private void bindWithExtras(SignInBinding binding, Bundle extras, boolean firstStart) {
    String service = extras.getString(EXTRA_RESOURCE);
    // Null or empty provider id both fall back to the custom provider label.
    if (TextUtils.isEmpty(service)) {
      service = getResources().getString(R.string.custom_service_provider);
    }
    // A missing time reads as 0, and the Resource is built with an empty second value.
    binding.setSignInRequest(new SignInRequestPresentation(extras.getString(EXTRA_USER),
        extras.getLong(EXTRA_TIME, 0), extras.getString(EXTRA_FROM), new Resource(service, ""),
        new Location(extras.getString(EXTRA_COUNTRY), extras.getString(EXTRA_STATE),
            extras.getString(EXTRA_CITY))));
    transactionId = extras.getString(EXTRA_TRANSACTION_ID);
    resourceId = service;
    String icon = extras.getString(EXTRA_ICON);
    String logo = extras.getString(EXTRA_LOGO);
    loadIcon(icon);
    loadLogo(logo);
    action = extras.getString(EXTRA_ACTION);
    // A non-empty action means the screen was opened from a notification action, so the decision
    // is handled right away, before any user tap. A recreated screen has handled it already.
    if (firstStart) {
      processAction();
    }
  }

  private void processAction() {
    if (!TextUtils.isEmpty(action)) {
      // Decision.valueOf throws IllegalArgumentException for a name that is not a constant. YES
      // sends approval at once, while CANCEL only opens the decline sheet so the user still picks
      // a reason. Other values leave the screen in QUESTION.
      switch (Decision.valueOf(action)) {
        case YES:
          processYes();
          break;
        case CANCEL:
          processNo();
          break;
        default:
          // do nothing
      }
    }
  }

  private void dismissNotification() {
    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Clears the action notification that may have started this screen, so it can't be answered
    // twice.
    manager.cancel(ActionNotification.NOTIFICATION_ID);
  }

  private void loadIcon(String iconUrl) {
    // Clears any earlier drawable so a stale image doesn't show while Glide loads.
    resourceImageView.setImageDrawable(null);
    RequestOptions options = new RequestOptions().priority(Priority.HIGH);
    Glide.with(this).load(iconUrl).apply(options).listener(new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
          boolean isFirstResource) {
        // On failure the provider id is shown as text in place of the icon. Returning false lets
        // Glide go on with its normal failure handling for the target.
        resourceTextView.setVisibility(View.VISIBLE);
        resourceTextView.setText(resourceId);
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
          DataSource dataSource, boolean isFirstResource) {
        // A later successful load hides the fallback text again.
        resourceTextView.setVisibility(View.GONE);
        return false;
      }
    }).into(resourceImageView);
  }

  private void loadLogo(String logoUrl) {
    ImageLoader.load(this, logoUrl, acmeImageView);
  }

  private void subscribeDecisionStatus() {
    // The observer is tied to this activity's lifecycle; null status codes are skipped.
    signInViewModel.getDecisionStatus().observe(this, statusCode -> {
      if (statusCode != null) {
        ResponseCode responseCode = new ResponseCodeMakeDecision(statusCode);
        if (responseCode.isSuccess()) {
          onResponseDecisionSuccess();
        } else {
          onResponseDecisionFailure(responseCode);
        }
      }
    });
  }

  private void onResponseDecisionSuccess() {
    // A success that arrives after the screen already shows the denied view is ignored, so a late
    // response can't turn a decline into an approval.
    if (declined.getVisibility() != View.VISIBLE) {
      state = AccessState.APPROVED;
      setupAccessState();
    }
  }

  private void onResponseDecisionFailure(ResponseCode code) {
    switch (code.getCode()) {
      // On 403 MainActivity opens with transaction fetching turned off, and this screen's state is
      // left unchanged.
      case 403:
        startActivity(new Intent(this, MainActivity.class).putExtra(MainActivity.EXTRA_FETCH_TRANSACTION, false));
        break;
      // On 410 a timed-out message with a dismiss action is shown, and the request is rendered as
      // denied.
      case 410:
        Snackbar snackbar = Snackbar.make(findViewById(R.id.main_content),
            R.string.connection_timed_out, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.ok, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            snackbar.dismiss();
          }
        });
        snackbar.show();
        state = AccessState.DENIED;
        setupAccessState();
        break;
      // Any other failure code is shown as denied.
      default:
        state = AccessState.DENIED;
        setupAccessState();
    }
  }

  /**
   * Called from the layout through the handler set on the binding in onCreate.
   */
  public void onYes(View view) {
    processYes();
  }

  private void processYes() {
    // State is not changed here; the screen moves to APPROVED only when the observed status
    // reports success.
    try {
      signInViewModel.onYes(transactionId);
      sendStatistic(Decision.YES);
    } catch (NoConfigUrlException e) {
      // On a missing config URL the error is logged and analytics is skipped, but the notification
      // is still dismissed below.
      logWriter.e(getLogTag(), e.getMessage());
    }
    dismissNotification();
  }

  public void onNo(View view) {
    processNo();
  }

  /**
   * Nothing is sent here; the sheet's buttons send the actual decline.
   */
  private void processNo() {
    BottomSheetDialog bottomSheetDialog = createBottomSheet();
    setExpanded(bottomSheetDialog);
    bottomSheetDialog.show();
  }

  private BottomSheetDialog createBottomSheet() {
    return new BottomSheetDialog(this) {
      @Override
      public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setExpanded sets the content view before show(), and the dialog's onCreate runs during
        // show, so these lookups find the decline_access buttons. The null checks skip wiring if
        // the layout lacks them.
        Button buttonNotMe = (Button) findViewById(R.id.buttonNotMe);
        if (buttonNotMe != null) {
          buttonNotMe.setOnClickListener(v -> {
            onNotMe();
            dismiss();
          });
        }
        // The cancel button reports a changed mind.
        Button buttonCancel = (Button) findViewById(R.id.buttonCancel);
        if (buttonCancel != null) {
          buttonCancel.setOnClickListener(v -> {
            onChangedMind();
            dismiss();
          });
        }
      }
    };
  }

  /**
   * The layout is inflated here rather than in createBottomSheet, and setContentView must come
   * before show.
   */
  private void setExpanded(BottomSheetDialog bottomSheetDialog) {
    View bottomSheetLayout = View.inflate(this, R.layout.decline_access, null);
    bottomSheetDialog.setContentView(bottomSheetLayout);
    bottomSheetDialog.setOnShowListener(dialogInterface -> {
      // The parent is the sheet container inside the dialog's CoordinatorLayout, whose behavior
      // controls the sheet's expanded or collapsed state.
      View parent = (View) bottomSheetLayout.getParent();
      CoordinatorLayout.LayoutParams layoutParams =
          (CoordinatorLayout.LayoutParams) (parent.getLayoutParams());
      CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
      if (behavior != null && behavior instanceof BottomSheetBehavior) {
        ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
      }
    });
  }

  private void onNotMe() {
    // Unlike approval, a decline is shown at once, before the request is sent; a later success
    // response is then ignored by onResponseDecisionSuccess.
    state = AccessState.DENIED;
    setupAccessState();
    try {
      signInViewModel.onNotMe(transactionId);
      sendStatistic(Decision.NOT_ME);
    } catch (NoConfigUrlException e) {
      logWriter.e(getLogTag(), e.getMessage());
    }
    dismissNotification();
  }

  private void onChangedMind() {
    state = AccessState.DENIED;
    setupAccessState();
    try {
      // Reported as CANCEL in analytics, matching the CANCEL notification action that opens this
      // sheet.
      signInViewModel.onChangedMind(transactionId);
      sendStatistic(Decision.CANCEL);
    } catch (NoConfigUrlException e) {
      logWriter.e(getLogTag(), e.getMessage());
    }
    dismissNotification();
  }

  /**
   * Exactly one of the buttons, the approved image and the declined image is visible for each
   * state.
   */
  private void setupAccessState() {
    switch (state) {
      case QUESTION:
        buttonsGroup.setVisibility(View.VISIBLE);
        approved.setVisibility(View.GONE);
        declined.setVisibility(View.GONE);
        break;
      case APPROVED:
        buttonsGroup.setVisibility(View.GONE);
        approved.setVisibility(View.VISIBLE);
        declined.setVisibility(View.GONE);
        scheduleBack();
        break;
      case DENIED:
        buttonsGroup.setVisibility(View.GONE);
        approved.setVisibility(View.GONE);
        declined.setVisibility(View.VISIBLE);
        scheduleBack();
        break;
    }
  }

  private void scheduleBack() {
    // Each call queues its own message, so rendering a final state twice asks for finish twice.
    handler.sendEmptyMessageDelayed(GO_BACK, 3000);
  }

  private void sendStatistic(Decision decision) {
    // The event carries the decision name and its source: notification when action is non-empty,
    // application otherwise.
    MixpanelEvent event = new MixpanelEvent.Builder(MicaApplication.getInstance().
        getString(R.string.mixpanel_signin_event_title)).
        addProperty(getString(R.string.auth_decision), decision.name()).
        addProperty(getString(R.string.decision_source), getString(
            TextUtils.isEmpty(action) ? R.string.decision_source_application :
                R.string.decision_source_notification)).build();
    mixpanel.track(event);
  }

  /**
   * Static so it holds no implicit reference to the activity; a pending delayed message then can't
   * keep a destroyed activity alive.
   */
  static class SignInHandler extends Handler {
    private final WeakReference<SignInActivity> signInActivityWeakReference;

    SignInHandler(SignInActivity signInActivity) {
      super();
      this.signInActivityWeakReference = new WeakReference<>(signInActivity);
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == GO_BACK) {
        SignInActivity activity = signInActivityWeakReference.get();
        // The activity may already have been collected when the delayed message arrives; then
        // nothing is done.
        if (activity != null) {
          activity.finish();
        }
      }
    }
  }

  LogWriter logWriter = new AppLogWriter();
}
