/*
 * Provides a manual test panel that drives the static Crisp API. Each button handler reads one or
 * two fields, checks them, makes one Crisp call and shows a short toast. onCreate opens a static
 * SharedPreferences store, and onCreateView then reads it to prefill the token field, so onCreate
 * must run first. Two spinners set selectedCompany and selectedEventColor through onItemSelected,
 * which indexes the static COMPANIES and EVENT_COLORS lists by spinner position. Event payload
 * entries build up in eventData over repeated addEventData calls until setEvent attaches them to a
 * SessionEvent, pushes it and clears the map.
 */
package im.crisp.client.internal.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import im.crisp.client.Crisp;
import im.crisp.client.R;
import im.crisp.client.data.Company;
import im.crisp.client.data.Employment;
import im.crisp.client.data.Geolocation;
import im.crisp.client.data.SessionEvent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * One listener serves both spinners, and onItemSelected tells them apart by comparing the parent
 * view.
 */
public class DebugDialog extends DialogFragment implements AdapterView.OnItemSelectedListener {
    private static final String PREFERENCES_NAME = "im.crisp.client.DEBUG_PREFERENCES";
    /**
     * The key is the preferences name with ".TOKEN_ID" appended, and it holds the token id kept
     * between dialog instances.
     */
    private static final String TOKEN_ID_KEY = PREFERENCES_NAME + ".TOKEN_ID";

    /**
     * This is static, so it is opened once per process and shared by every instance. It stays null
     * until the first onCreate, and setTokenId, resetTokenId and onCreateView all dereference it.
     */
    private static SharedPreferences preferences;

    /**
     * Spinner position n maps to element n here, so the entries of
     * R.array.crisp_debug_event_colors must keep this order. For example, position 1 gives BLUE.
     */
    private static final List<SessionEvent.Color> EVENT_COLORS =
            Arrays.asList(SessionEvent.Color.BLACK, SessionEvent.Color.BLUE, SessionEvent.Color.BROWN,
                    SessionEvent.Color.GREEN, SessionEvent.Color.GREY, SessionEvent.Color.ORANGE,
                    SessionEvent.Color.PINK, SessionEvent.Color.PURPLE, SessionEvent.Color.RED, SessionEvent.Color.YELLOW);

    /**
     * Each of these stays null if building its URL throws, because the exception is only printed
     * and class setup continues.
     */
    private static Company SAMPLE_COMPANY, GOOGLE_COMPANY;
    private static final List<Company> COMPANIES;

    static {
        try {
            // The try block is needed because the URL constructor declares MalformedURLException.
            SAMPLE_COMPANY = new Company(
                    "Sample Company",
                    new URL("https://sample-company.example/en/"),
                    "Give your customer experience a human touch",
                    new Employment("CTO", "Software Engineer"),
                    new Geolocation("Nantes", "FR")
            );
        } catch (MalformedURLException exception) {
            exception.printStackTrace();
        }
        try {
            GOOGLE_COMPANY = new Company(
                    "Google",
                    new URL("https://www.google.com/"),
                    "I'm Feeling Lucky",
                    new Employment("CEO", "Earth owner"),
                    new Geolocation("Palo Alto", "US")
            );
        } catch (MalformedURLException exception) {
            exception.printStackTrace();
        }
        // Position 0 of the company spinner maps to SAMPLE_COMPANY and position 1 to
        // GOOGLE_COMPANY. A company whose URL failed becomes a null entry, which Arrays.asList
        // accepts.
        COMPANIES = Arrays.asList(SAMPLE_COMPANY, GOOGLE_COMPANY);
    }

    /**
     * Every view field is assigned in onCreateView and is null before it runs.
     */
    private AppCompatSpinner companySpinner;
    private AppCompatSpinner eventColorSpinner;
    private AppCompatEditText websiteInput;
    private AppCompatEditText tokenIdInput;
    private AppCompatEditText sessionKeyInput;
    private AppCompatEditText sessionValueInput;
    private AppCompatEditText eventNameInput;
    private AppCompatEditText eventKeyInput;
    private AppCompatEditText eventValueInput;
    private AppCompatEditText segmentInput;
    private AppCompatEditText avatarInput;
    private AppCompatEditText mailInput;
    private AppCompatEditText nicknameInput;
    private AppCompatEditText phoneInput;

    /**
     * onItemSelected sets both selections. Each stays null until its spinner reports one.
     */
    private Company selectedCompany;
    private SessionEvent.Color selectedEventColor;
    /**
     * addEventData creates this map lazily, and setEvent drops it after pushing an event.
     */
    private HashMap<String, Object> eventData;

    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        // An empty CreationExtras is returned instead of one carrying the fragment's arguments.
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * The on* click targets ignore the clicked View and delegate to the matching action method.
     */
    private void onWebsiteSet(View view) {
        setWebsite();
    }

    private void onTokenSet(View view) {
        setTokenId();
    }

    private void onTokenReset(View view) {
        resetTokenId();
    }

    private void onSessionDataSet(View view) {
        setSessionData();
    }

    private void onEventDataAdd(View view) {
        addEventData();
    }

    private void onEventSet(View view) {
        setEvent();
    }

    private void onSegmentSet(View view) {
        setSegment();
    }

    private void onSessionReset(View view) {
        resetSession();
    }

    private void onAvatarSet(View view) {
        setAvatar();
    }

    private void onCompanySet(View view) {
        setCompany();
    }

    private void onNicknameSet(View view) {
        setNickname();
    }

    private void onMailSet(View view) {
        setMail();
    }

    private void onPhoneSet(View view) {
        setPhone();
    }

    /**
     * Creates a {@link DebugDialog}.
     */
    public static DebugDialog newInstance() {
        return new DebugDialog();
    }

    // MARK: Configuration

    private void setWebsite() {
        // getContext is null while the fragment is detached, and in that case the action does
        // nothing.
        Context context = getContext();
        if (context == null) {
            return;
        }
        String website = null;
        Editable websiteEditable = websiteInput.getText();
        if (websiteEditable != null) {
            website = websiteEditable.toString();
        }
        // An empty field gives an empty string, not null, so it still reaches Crisp.configure. The
        // error appears only when getText returns null.
        if (website == null) {
            websiteInput.setError(getString(R.string.crisp_debug_website_error));
            return;
        }

        Crisp.configure(context.getApplicationContext(), website);

        // Clearing the error removes any message left by an earlier failed attempt.
        websiteInput.setError(null);
        Toast.makeText(context, "Website set", Toast.LENGTH_SHORT).show();
    }

    private void setTokenId() {
        String tokenId = null;
        Editable tokenIdEditable = tokenIdInput.getText();
        // An empty field counts as no token.
        if (tokenIdEditable != null && tokenIdEditable.length() > 0) {
            tokenId = tokenIdEditable.toString();
        }
        // When no token was typed, a random UUID is generated, shown in the field and saved to
        // preferences. A typed token is passed on but not saved here.
        if (tokenId == null) {
            tokenId = UUID.randomUUID().toString();
            tokenIdInput.setText(tokenId);
            preferences.edit().putString(TOKEN_ID_KEY, tokenId).apply();
        }
        Crisp.setTokenID(tokenId);
        Toast.makeText(getContext(), "Token set", Toast.LENGTH_SHORT).show();
    }

    private void resetTokenId() {
        // The reset clears the field and the saved key, then passes null to setTokenID.
        tokenIdInput.setText(null);
        preferences.edit().remove(TOKEN_ID_KEY).apply();
        Crisp.setTokenID(null);
        Toast.makeText(getContext(), "Token reset", Toast.LENGTH_SHORT).show();
    }

    private void setSessionData() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String key = null;
        Editable keyEditable = sessionKeyInput.getText();
        if (keyEditable != null && keyEditable.length() > 0) {
            key = keyEditable.toString();
        }
        String value = null;
        Editable valueEditable = sessionValueInput.getText();
        if (valueEditable != null && valueEditable.length() > 0) {
            value = valueEditable.toString();
        }
        // The value is tried first as an int, then as true or false ignoring case, and otherwise
        // kept as a string. For example, "42" calls setSessionInt with 42 and "TRUE" calls
        // setSessionBool with true. "4.2" and "2147483648", which overflows int, both fail
        // parseInt and go to setSessionString.
        if (key != null && value != null) {
            try {
                Crisp.setSessionInt(key, Integer.parseInt(value));
            } catch (NumberFormatException exception) {
                if ("true".equalsIgnoreCase(value)) {
                    Crisp.setSessionBool(key, true);
                } else if ("false".equalsIgnoreCase(value)) {
                    Crisp.setSessionBool(key, false);
                } else {
                    Crisp.setSessionString(key, value);
                }
            }
            Toast.makeText(context, "Session data set", Toast.LENGTH_SHORT).show();
            // The fields are cleared only after data was sent, so rejected input stays editable.
            sessionKeyInput.setText(null);
            sessionValueInput.setText(null);
        } else {
            Toast.makeText(context, "Empty session data key and/or value", Toast.LENGTH_SHORT).show();
        }
    }

    private void setSegment() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String segment = null;
        Editable segmentEditable = segmentInput.getText();
        if (segmentEditable != null) {
            segment = segmentEditable.toString();
        }
        // The check is on the Editable, so an empty field sends an empty segment string.
        if (segmentEditable == null) {
            segmentInput.setError(getString(R.string.crisp_debug_segment_error));
            return;
        }
        Crisp.setSessionSegment(segment);

        segmentInput.setError(null);
        Toast.makeText(context, "Segment set", Toast.LENGTH_SHORT).show();
    }

    private void resetSession() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The toast is shown before resetChatSession is called with the application context.
        Toast.makeText(context, "Reset Chat Session", Toast.LENGTH_SHORT).show();
        Crisp.resetChatSession(context.getApplicationContext());
    }

    // MARK: Information

    private void setAvatar() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String avatar = null;
        Editable avatarEditable = avatarInput.getText();
        if (avatarEditable != null) {
            avatar = avatarEditable.toString();
        }
        // The || short-circuits, so setUserAvatar runs only when there is text. Its false result
        // shows the error and keeps the typed value.
        if (avatarEditable == null || !Crisp.setUserAvatar(avatar)) {
            avatarInput.setError(getString(R.string.crisp_debug_avatar_error));
            return;
        }
        Crisp.setUserAvatar(avatar);

        avatarInput.setError(null);
        Toast.makeText(context, "Avatar set", Toast.LENGTH_SHORT).show();
    }

    /**
     * The boolean tells whether a company was sent, but onCompanySet discards it, and a successful
     * call shows no toast.
     */
    private boolean setCompany() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        // This is null before any spinner selection, and also when the selected entry is a company
        // whose URL failed to build.
        if (selectedCompany == null) {
            Toast.makeText(context, "No company selected, cancel", Toast.LENGTH_SHORT).show();
            return false;
        }
        Crisp.setUserCompany(selectedCompany);
        return true;
    }

    private void setNickname() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String nickname = null;
        Editable nicknameEditable = nicknameInput.getText();
        if (nicknameEditable != null) {
            nickname = nicknameEditable.toString();
        }
        // As with the segment, only a null Editable is rejected, so an empty nickname is sent.
        if (nicknameEditable == null) {
            nicknameInput.setError(getString(R.string.crisp_debug_nickname_error));
            return;
        }
        Crisp.setUserNickname(nickname);

        nicknameInput.setError(null);
        Toast.makeText(context, "Nickname set", Toast.LENGTH_SHORT).show();
    }

    private void setMail() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String mail = null;
        Editable mailEditable = mailInput.getText();
        if (mailEditable != null) {
            mail = mailEditable.toString();
        }
        // setUserEmail runs only for non-null text. When it returns false, the error is shown and
        // the field keeps its text.
        if (mailEditable == null || !Crisp.setUserEmail(mail)) {
            mailInput.setError(getString(R.string.crisp_debug_mail_error));
            return;
        }

        mailInput.setError(null);
        Toast.makeText(context, "Mail set", Toast.LENGTH_SHORT).show();
    }

    private void setPhone() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String phone = null;
        Editable phoneEditable = phoneInput.getText();
        if (phoneEditable != null) {
            phone = phoneEditable.toString();
        }
        // The phone check follows the same rule as mail: a false result from setUserPhone shows
        // the error.
        if (phoneEditable == null || !Crisp.setUserPhone(phone)) {
            phoneInput.setError(getString(R.string.crisp_debug_phone_error));
            return;
        }

        phoneInput.setError(null);
        Toast.makeText(context, "Phone set", Toast.LENGTH_SHORT).show();
    }

    // MARK: Event

    private void addEventData() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String key = null;
        Editable keyEditable = eventKeyInput.getText();
        if (keyEditable != null && keyEditable.length() > 0) {
            key = keyEditable.toString();
        }
        String value = null;
        Editable valueEditable = eventValueInput.getText();
        if (valueEditable != null && valueEditable.length() > 0) {
            value = valueEditable.toString();
        }
        // Both key and value must be non-empty, otherwise nothing is stored.
        if (key == null || value == null) {
            Toast.makeText(context, "Event data key and/or value empty", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new map is created for the first entry after construction or after setEvent cleared
        // it.
        if (eventData == null) {
            eventData = new HashMap<>(1);
        }
        // Values are typed in the same order as session data: int, then boolean, then string. A
        // repeated key overwrites its earlier value, for example ("n", "1") and then ("n", "2")
        // leaves 2.
        try {
            eventData.put(key, Integer.parseInt(value));
        } catch (NumberFormatException exception) {
            if ("true".equalsIgnoreCase(value)) {
                eventData.put(key, true);
            } else if ("false".equalsIgnoreCase(value)) {
                eventData.put(key, false);
            } else {
                eventData.put(key, value);
            }
        }
        // The toast shows the raw typed value, not the converted one.
        Toast.makeText(context, "Event data set(" + key + ", " + value + ")", Toast.LENGTH_SHORT).show();
        eventKeyInput.setText(null);
        eventValueInput.setText(null);
    }

    private void setEvent() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String name = null;
        Editable nameEditable = eventNameInput.getText();
        if (nameEditable != null && nameEditable.length() > 0) {
            name = nameEditable.toString();
        }
        // A non-empty name and a selected color are both required. Collected event data is kept
        // when this check fails.
        if (name == null || selectedEventColor == null) {
            Toast.makeText(context, "Empty event name and/or color", Toast.LENGTH_SHORT).show();
            return;
        }
        SessionEvent event = new SessionEvent(name, selectedEventColor);
        if (eventData != null) {
            for (Map.Entry<String, Object> entry : eventData.entrySet()) {
                Object value = entry.getValue();
                // Only Integer, Boolean and String values are put by addEventData, so the else
                // branch's String cast covers what remains.
                if (value instanceof Integer) {
                    event.setInt(entry.getKey(), (Integer) value);
                } else if (value instanceof Boolean) {
                    event.setBool(entry.getKey(), (Boolean) value);
                } else {
                    event.setString(entry.getKey(), (String) value);
                }
            }
        }
        // After the push, the name field and the collected data are cleared so the next event
        // starts empty. The color selection is kept.
        Crisp.pushSessionEvent(event);
        Toast.makeText(context, "Event set", Toast.LENGTH_SHORT).show();
        eventNameInput.setText(null);
        eventData = null;
    }

    // MARK: Fragment

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext().getApplicationContext();
        // The theme is looked up by name at runtime. If no such style exists, getIdentifier
        // returns 0 and setStyle picks a default theme for STYLE_NORMAL.
        setStyle(
                DialogFragment.STYLE_NORMAL,
                getResources().getIdentifier("CrispTheme.Dialog.Debug", "style", context.getPackageName())
        );

        // The store is opened once with the application context and then reused by later
        // instances.
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog gets content, so this comes before
        // inflation. requireNonNull throws if the fragment has no dialog or window.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        Objects.requireNonNull(window);
        window.requestFeature(Window.FEATURE_NO_TITLE);

        View root = inflater.inflate(R.layout.crisp_fragment_dialog_debug, container, false);
        Context context = requireContext();

        // The spinner labels come from a string array whose positions must line up with COMPANIES.
        ArrayAdapter<CharSequence> companyAdapter = ArrayAdapter.createFromResource(
                context,
                R.array.crisp_debug_companies,
                android.R.layout.simple_spinner_item
        );
        companyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        companySpinner = root.findViewById(R.id.crisp_spinner_company);
        companySpinner.setAdapter(companyAdapter);
        // A Spinner also calls onItemSelected for its initial selection, so the first company is
        // usually selected without any user action.
        companySpinner.setOnItemSelectedListener(this);

        ArrayAdapter<CharSequence> eventColorAdapter = ArrayAdapter.createFromResource(
                context,
                R.array.crisp_debug_event_colors,
                android.R.layout.simple_spinner_item
        );
        eventColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        eventColorSpinner = root.findViewById(R.id.crisp_spinner_event_color);
        eventColorSpinner.setAdapter(eventColorAdapter);
        eventColorSpinner.setOnItemSelectedListener(this);

        websiteInput = root.findViewById(R.id.crisp_text_website);

        tokenIdInput = root.findViewById(R.id.crisp_text_token_id);
        // The field is prefilled with the saved token. A missing key gives null, which leaves the
        // field empty.
        String tokenId = preferences.getString(TOKEN_ID_KEY, null);
        tokenIdInput.setText(tokenId);

        sessionKeyInput = root.findViewById(R.id.crisp_text_session_data_key);
        sessionValueInput = root.findViewById(R.id.crisp_text_session_data_value);

        eventNameInput = root.findViewById(R.id.crisp_text_event_name);
        eventKeyInput = root.findViewById(R.id.crisp_text_event_key);
        eventValueInput = root.findViewById(R.id.crisp_text_event_value);

        segmentInput = root.findViewById(R.id.crisp_text_segment);

        avatarInput = root.findViewById(R.id.crisp_text_avatar);
        mailInput = root.findViewById(R.id.crisp_text_mail);
        nicknameInput = root.findViewById(R.id.crisp_text_nickname);
        phoneInput = root.findViewById(R.id.crisp_text_phone);

        // Each button is wired through a method reference to its on* handler.
        View websiteButton = root.findViewById(R.id.crisp_button_website_set);
        websiteButton.setOnClickListener(this::onWebsiteSet);
        View setTokenButton = root.findViewById(R.id.crisp_button_set_token_id);
        setTokenButton.setOnClickListener(this::onTokenSet);
        View resetTokenButton = root.findViewById(R.id.crisp_button_reset_token_id);
        resetTokenButton.setOnClickListener(this::onTokenReset);
        View setSessionButton = root.findViewById(R.id.crisp_button_set_session_data);
        setSessionButton.setOnClickListener(this::onSessionDataSet);
        View addEventDataButton = root.findViewById(R.id.crisp_button_add_event_data);
        addEventDataButton.setOnClickListener(this::onEventDataAdd);
        View setEventButton = root.findViewById(R.id.crisp_button_set_event);
        setEventButton.setOnClickListener(this::onEventSet);
        View setSegmentButton = root.findViewById(R.id.crisp_button_set_segment);
        setSegmentButton.setOnClickListener(this::onSegmentSet);
        View resetSessionButton = root.findViewById(R.id.crisp_button_reset_session);
        resetSessionButton.setOnClickListener(this::onSessionReset);
        View setAvatarButton = root.findViewById(R.id.crisp_button_avatar_set);
        setAvatarButton.setOnClickListener(this::onAvatarSet);
        View setCompanyButton = root.findViewById(R.id.crisp_button_set_company);
        setCompanyButton.setOnClickListener(this::onCompanySet);
        View setNicknameButton = root.findViewById(R.id.crisp_button_nickname_set);
        setNicknameButton.setOnClickListener(this::onNicknameSet);
        View setMailButton = root.findViewById(R.id.crisp_button_mail_set);
        setMailButton.setOnClickListener(this::onMailSet);
        View setPhoneButton = root.findViewById(R.id.crisp_button_phone_set);
        setPhoneButton.setOnClickListener(this::onPhoneSet);

        return root;
    }

    // MARK: OnItemSelectedListener

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The two checks are independent, and a parent matching neither spinner is ignored. A
        // position past the end of a list throws IndexOutOfBoundsException.
        if (parent.equals(companySpinner)) {
            selectedCompany = COMPANIES.get(position);
        }
        if (parent.equals(eventColorSpinner)) {
            selectedEventColor = EVENT_COLORS.get(position);
        }
    }

    /**
     * When nothing is selected, the previous selection is kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }

    // Entry points for the click listener of this package.
    static void onWebsiteSet(DebugDialog target, View view) {
        // These static wrappers let other classes of this package trigger the private click
        // handlers on a given instance.
        target.onWebsiteSet(view);
    }

    static void onTokenSet(DebugDialog target, View view) {
        target.onTokenSet(view);
    }

    static void onNicknameSet(DebugDialog target, View view) {
        target.onNicknameSet(view);
    }

    static void onMailSet(DebugDialog target, View view) {
        target.onMailSet(view);
    }

    static void onPhoneSet(DebugDialog target, View view) {
        target.onPhoneSet(view);
    }

    static void onTokenReset(DebugDialog target, View view) {
        target.onTokenReset(view);
    }

    static void onSessionDataSet(DebugDialog target, View view) {
        target.onSessionDataSet(view);
    }

    static void onEventDataAdd(DebugDialog target, View view) {
        target.onEventDataAdd(view);
    }

    static void onEventSet(DebugDialog target, View view) {
        target.onEventSet(view);
    }

    static void onSegmentSet(DebugDialog target, View view) {
        target.onSegmentSet(view);
    }

    static void onSessionReset(DebugDialog target, View view) {
        target.onSessionReset(view);
    }

    static void onAvatarSet(DebugDialog target, View view) {
        target.onAvatarSet(view);
    }

    static void onCompanySet(DebugDialog target, View view) {
        target.onCompanySet(view);
    }
}
