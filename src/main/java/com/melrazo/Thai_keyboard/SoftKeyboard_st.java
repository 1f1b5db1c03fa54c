/*
 * An input method service that shows a themed soft keyboard in two languages, plus a prediction
 * strip, emoji and speech popups, a stored clipboard history and transliteration on space.
 * Language 0 uses the qwertyArabic layout family and Thai speech; language 1 uses the English
 * layouts. Keys reach onKey, which either swaps layouts or routes text through commitCharacter,
 * handleDelete or performEnterAction, and all of these share composingText. onInitializeInterface
 * builds the layouts and onCreateInputView inflates and wires the view; onStartInput and
 * onStartInputView then set numericMode, emailMode and inputLanguage before updateKeyboard picks a
 * layout. Clipboard state is kept in static fields so the static adapter and removeClipItem can
 * reach it.
 */
package com.melrazo.Thai_keyboard;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.melrazo.Thai_keyboard.New_Acts.AlertPopup;
import com.melrazo.Thai_keyboard.New_Acts.KeyFlags;
import com.melrazo.Thai_keyboard.New_Acts.MainActivity_New;
import com.melrazo.Thai_keyboard.New_Acts.Permisson;
import com.melrazo.Thai_keyboard.New_Acts.TypingActivity;
import com.melrazo.Thai_keyboard.clipboard.ClipboardDbHelper;
import com.melrazo.Thai_keyboard.clipboard.ClipboardItem;
import com.melrazo.Thai_keyboard.translation.DictionaryDbHelper;
import com.melrazo.Thai_keyboard.utils.PrefsHelper;
import com.melrazo.Thai_keyboard.utils.VolleySingleton;
import com.melrazo.android.easythai.language.keyboard.typing.R;

import github.ankushsachdeva.emojicon.EmojiconGridView;
import github.ankushsachdeva.emojicon.EmojiconsPopup;
import github.ankushsachdeva.emojicon.emoji.Emojicon;
import github.ankushsachdeva.emojicon.emoji.KeyboardFlags;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("NewApi")
public class SoftKeyboard_st extends InputMethodService implements
		OnKeyboardActionListener, OnSharedPreferenceChangeListener {
	/**
	 * Key label colour for the current theme, set in onCreateCandidatesView and read by both
	 * adapters; it is static so the static ClipboardAdapter can use it.
	 */
	static int textColor;
	/**
	 * Clipboard history database, created in onCreate and again in onInitializeInterface, and used
	 * by the static clipboard methods.
	 */
	static ClipboardDbHelper clipStore;
	/**
	 * Every stored clipboard item, reloaded from clipStore each time the primary clip changes;
	 * removeClipItem removes from it at the same index as clipDisplayItems.
	 */
	public static List<ClipboardItem> clipItems;
	public static ClipboardManager clipboardManager;
	/**
	 * Header and empty-list message of the clipboard panel; the code shows either the list with
	 * its header or noFilesView, never both.
	 */
	public static TextView clipHeaderView, noFilesView;
	public static ListView clipListView;
	public static Context appContext;
	/**
	 * Row index chosen by a clipboard delete button, set just before removeClipItem, whose delayed
	 * refresh reads it again to place the selection.
	 */
	public static int pendingRemoveIndex;
	public static SharedPreferences.Editor clipPrefsEditor;
	/**
	 * Set to the number of stored items, or 1 when there are none, and reset to 1 by
	 * clearClipboard and by the first clip change after a clear.
	 */
	public static int clipCount = 1;
	/**
	 * Set after every clipboard-change callback and cleared by a task posted 2000 ms later; while
	 * it is set, a callback skips reading and storing the clip.
	 */
	public static boolean clipChangeIgnored = false;
	/**
	 * Backing list of the clipboard ListView, rebuilt from the store by refreshClipItems; adapters
	 * hold this list by reference.
	 */
	public static ArrayList<ClipboardItem> clipDisplayItems = new ArrayList<ClipboardItem>();
	/**
	 * Filled in onCreate with thirteen fixed lowercase words.
	 */
	private static final List<String> commonWords = new ArrayList<String>();
	/**
	 * Theme number 0 to 15, read from the theme preference (default 2); it picks the inflated
	 * layout, key background, text colour and delete icon tint.
	 */
	public static int themeIndex = 0;

	TypingActivity typingActivity;
	private SharedPreferences prefs;
	RelativeLayout menuLayout;
	private boolean vibrateEnabled;
	private ImageView languageSwitchButton;
	private boolean soundEnabled;
	RelativeLayout buttonsTopLayout;
	private boolean keyPreviewEnabled;
	RecyclerView predictionView;
	private Vibrator vibrator;
	PredictionAdapter predictionAdapter;
	private SharedPreferences.Editor prefsEditor;
	Context toastContext;
	public LinearLayout inputRoot;
	/**
	 * Set when a prediction chip is tapped, just before pickSuggestion runs.
	 */
	private boolean predictionClicked;
	public LinearLayout translateLayout;
	/**
	 * Whether this service last put the English letter layout into the shifted state;
	 * cycleKeyboards and updateShiftState read it to decide the next shift state.
	 */
	private boolean shiftActive;
	SpeechPopup speechPopup;
	RecognitionProgressView speechProgressView;
	private SpeechRecognizer speechRecognizer;
	/**
	 * When it has entries, they are shown in place of the raw composing word by updateCandidates
	 * and updateSuggestions.
	 */
	private List<String> typedSuggestions;
	List<String> suggestions;
	/**
	 * Word most recently committed by commitCharacter or commitSuggestion; on a space in language
	 * 1 it is the text sent for transliteration.
	 */
	String currentWord;
	AlertPopup alertPopup;
	private String[][] wordChoices;
	private Intent speechIntent;
	private Dictionary dictionary;
	boolean speechAvailable;
	private boolean predictionEnabled;
	private SpeechRecognizer activeRecognizer;
	private boolean fullscreenMode;
	SharedPreferences defaultPrefs;
	private boolean autoCompleteEnabled;
	String currentPackage;
	/**
	 * Maximum width recorded when the layouts were last built; onInitializeInterface skips the
	 * rebuild while getMaxWidth still returns this value.
	 */
	private int cachedMaxWidth;
	/**
	 * True after the shift layout is chosen, or when the cursor caps mode asks for capitals. While
	 * it is true, onKey keeps the current layout after an uppercase letter instead of dropping
	 * back to lowercase.
	 */
	private boolean capsPending;
	private boolean autoCapsEnabled;
	/**
	 * Meta key state for hardware keys, advanced by handleHardwareKey and onKeyUp through
	 * MetaKeyKeyListener; onStartInput zeroes it unless the input is restarting.
	 */
	private long metaState;
	// Set by a hardware dead accent key; only then does the next character merge with it.
	private boolean deadAccentPending;
	private KeyboardLayout currentKeyboard;
	/**
	 * Characters loaded from resources; a key code counts as a word separator when its char occurs
	 * in this string.
	 */
	private String wordSeparators;
	/**
	 * Separators listed here go through commitCharacter; other word separators skip it in onKey.
	 */
	private String specialSeparators;
	public LatinKeyboardView_st keyboardView;
	private CandidateView candidateView;
	private KeyboardLayout symbolsArabic;
	/**
	 * Editor-supplied completions, kept only in fullscreen mode by onDisplayCompletions;
	 * pickCandidate and pickSuggestion commit from this array by index.
	 */
	private CompletionInfo[] completions;
	private KeyboardLayout symbolsArabic2;
	Drawable keyBackground;
	private KeyboardLayout urduSymbols;
	DictionaryDbHelper dictionaryDb;
	private KeyboardLayout arabicEmail;
	private KeyboardLayout qwertyArabic;
	SwitchCompat translateSwitch;
	private KeyboardLayout arabicEmail2;
	RelativeLayout clipboardLayout;
	private KeyboardLayout qwertyArabicCaps;
	TextView clipboardTab;
	private KeyboardLayout qwertyEnglish;
	TextView commaKey;
	private KeyboardLayout englishEmail;
	TextView dotKey;
	private KeyboardLayout englishEmailCaps;
	private ImageView emojiButton;
	private KeyboardLayout qwertyEnglishCaps;
	private ImageView settingsButton;
	private KeyboardLayout englishShiftEmail;
	private ImageView micButton;
	private KeyboardLayout qwertyEnglishShift;
	private ImageView themeButton;
	private KeyboardLayout symbolsEngAlt;
	private ImageView engButton;
	private KeyboardLayout symbolsEnglish;
	private ImageView backButton;
	private KeyboardLayout symbolsEngAlt2;
	private ImageView spaceButton;
	private KeyboardLayout symbolsEnglish2;
	private ImageView clipButton;
	private KeyboardLayout keypadNumeric;
	private ImageView hideButton;
	private KeyboardLayout qwertyEmoji;
	private ImageView translateIcon;
	private KeyboardLayout symbolsArabicAlt;
	EditorInfo currentEditorInfo;
	EmojiconsPopup emojiPopup;
	boolean isThaiLanguage;
	/**
	 * True for number, date and phone fields; updateKeyboard and the symbol switches then show
	 * keypadNumeric instead of letters or symbols.
	 */
	Boolean numericMode = false;
	Boolean clipboardShown = false;
	/**
	 * Word being typed. With prediction on, it is also the field's composing region and the
	 * dictionary lookup key; several paths reset it by assigning a new builder.
	 */
	private StringBuilder composingText = new StringBuilder();
	/**
	 * Time in milliseconds of the last handleDelete call, used to throttle its feedback.
	 */
	long lastKeyTime = 0;
	/**
	 * Set when a caps Arabic layout or the second Arabic email layout is entered through a shift
	 * key, and cleared when leaving it or switching language.
	 */
	private boolean shiftLocked = false;
	/**
	 * Either 0 or 1, persisted under INPUT_LANGUAGE. Language 0 selects the qwertyArabic and
	 * arabicEmail layouts and Thai speech; language 1 selects the English layouts, English speech
	 * and transliteration.
	 */
	private int inputLanguage = 0;
	/**
	 * Set to ADD_SPACE just before commitSuggestion so that one committed suggestion gets a
	 * trailing space; commitSuggestion resets it afterwards.
	 */
	private String pendingSuggestionMode = "";
	/**
	 * True for email address fields; it hides predictions, disables composing and shift updates,
	 * and picks the email layouts.
	 */
	boolean emailMode = false;
	/**
	 * Variation bits of the current text field's input type.
	 */
	int inputClass = 0;
	/**
	 * Blocks a second speech result for 500 ms after one has been committed.
	 */
	public boolean resultDelivered = false;
	/**
	 * True between the start and the end of speech; the mic button does nothing while it is set.
	 */
	public boolean listening = false;
	/**
	 * True while the clipboard alert popup is shown; the back key and onStartInputView dismiss the
	 * popup and clear this flag.
	 */
	Boolean alertShowing = false;
	/**
	 * Set in onStartInput for web edit text fields, and kept in onStartInputView only when the
	 * editor package equals the string checked there. It selects a different replacement path in
	 * transliterateWord.
	 */
	boolean gmailMode = false;
	/**
	 * Compared with the variation bits of the input type.
	 */
	int webEditTextVariation = InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT;

	public SoftKeyboard_st() {
		new MainActivity_New();
	}

	/**
	 * Picks the layout for the current language and mode. The field's text is read only for its
	 * length; with no connection or no extracted text, the exception is swallowed and the length
	 * stays 0. In language 1 outside email fields, an empty field gets the shifted English layout
	 * so the first letter is a capital. For the text "Hi" the length is 2 and shift goes off; for
	 * empty text shift goes on.
	 */
	private void updateKeyboard() {
		String textExisting = "";
		int txtLength = 0;
		try {
			textExisting = getCurrentInputConnection().
					getExtractedText(new ExtractedTextRequest(), 0).text
					.toString();
			txtLength = textExisting.length();

		} catch (Exception e) {

		}
			// Numeric fields use the same keypad whichever language is set.
			if (!numericMode) {
				if (inputLanguage == 0) {
					// Email layouts hide the prediction strip here.
					if ((emailMode)) {
						keyboardView
								.setKeyboard(arabicEmail);
						hidePredictions();
					} else {
						keyboardView.setKeyboard(qwertyArabic);
					}
				} else {
					if ((emailMode)) {
						hidePredictions();
						keyboardView.setKeyboard(englishEmail);
						keyboardView.setShifted(false);
						shiftActive = false;
					} else {
						if(txtLength>0) {
							keyboardView.setKeyboard(qwertyEnglish);
							keyboardView.setShifted(false);
							shiftActive = false;
						}
						else{
							keyboardView.setKeyboard(qwertyEnglish);
							keyboardView.setShifted(true);
							shiftActive = true;
						}
					}
				}
			} else {
				if (inputLanguage == 0) {
					keyboardView.setKeyboard(keypadNumeric);

				} else {
					keyboardView.setKeyboard(keypadNumeric);

				}

			}

	}
	/**
	 * Shows the emoji popup over the input view and installs its listeners each time it opens. The
	 * popup is sized from inputRoot, so onCreateInputView must have run and the view must have
	 * been laid out.
	 */
	private void showEmojiPanel() {

		emojiPopup.setSizeForSoftKeyboard();
		emojiPopup.setBackgroundDrawable(null);
		emojiPopup.setSize(inputRoot.getWidth(), inputRoot.getHeight());
		emojiPopup.showAtBottom();
		emojiPopup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
			@Override
			public void onEmojiconClicked(Emojicon emoji) {
				// A null emoji is ignored.
				if (emoji == null) {
					return;
				}
				if (vibrateEnabled) {
					// The char argument 1 is only a placeholder for the feedback methods.
					vibrateKey((char) 1);
				}
				if (soundEnabled) {
					playClickSound((char) 1);
				}
				// With prediction off, the composing buffer is dropped so only the emoji is
				// committed. With prediction on, the pending word is committed in the same call,
				// ahead of the emoji.
				if (!predictionEnabled) {
					composingText = new StringBuilder();
				}
				getCurrentInputConnection().commitText(String.valueOf(composingText) + emoji.getEmoji(), 1);
			}

		});
		// Backspace inside the popup follows the same steps as the keyboard delete key in onKey.
		emojiPopup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
			@Override
			public void onEmojiconBackspaceClicked(View v) {
				int txtLength = 0;
				String textExisting = "";
				try {
					textExisting = getCurrentInputConnection().
							getExtractedText(new ExtractedTextRequest(), 0).text
							.toString();
					txtLength = textExisting.length();
					// In language 1 outside email fields, shift is set from the length before the
					// deletion, so it turns on only when the field is already empty. Any exception
					// here still turns shift on.
					if (inputLanguage == 1) {
						if (!(emailMode)) {
							try {
								if(txtLength>0) {
									keyboardView.setShifted(false);
								}
								else{
									keyboardView.setShifted(true);
								}
							} catch (NullPointerException e) {
								keyboardView.setShifted(true);
							} catch (Exception e) {
								keyboardView.setShifted(true);
							}
						}

					}

					// An empty field needs no delete. If reading the field fails, for example with
					// no connection, the catch blocks below send the delete anyway.
					if (textExisting.equals("")) {

					} else {
						handleDelete(Keyboard.KEYCODE_DELETE);
					}
				} catch (NullPointerException e) {
					handleDelete(Keyboard.KEYCODE_DELETE);
				} catch (Exception e) {
					handleDelete(Keyboard.KEYCODE_DELETE);
				}
			}
		});



		// Open and close events need no handling.
		emojiPopup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {

			@Override
			public void onKeyboardOpen(int keyBoardHeight) {

			}

			@Override
			public void onKeyboardClose() {


			}


		});


	}
	/**
	 * Prepares the speech popup each time recognition starts. The popup is sized to the input view
	 * minus the menu bar. Its space, dot, comma and delete buttons are wired to go through the
	 * same paths as the keyboard keys.
	 */
	private void setupSpeechPanel() {
		speechPopup.prepare();
		speechPopup.setBackgroundDrawable(null);
		speechPopup.setSize(inputRoot.getWidth(), inputRoot.getHeight() - menuLayout.getHeight());
		speechPopup.attachButtons();
		speechPopup.setOnSpaceListener(new SpeechPopup.SpaceListener() {
			@Override
			public void onClick(View v) {
				// A null view means no real click, so nothing is typed.
				if (v != null) {
					commitCharacter(' ');
				}

			}
		});
		speechPopup.setOnDotListener(new SpeechPopup.DotListener() {
			@Override
			public void onClick(View v) {
				if (v != null) {
					commitCharacter('.');
				}


			}
		});
		speechPopup.setOnCommaListener(new SpeechPopup.CommaListener() {
			@Override
			public void onClick(View v) {
				if (v != null) {
					commitCharacter(',');
				}
			}
		});
		speechPopup.setOnDeleteListener(new SpeechPopup.DeleteListener() {
			@Override
			public void onClick(View v) {
				int txtLength = 0;
				String textExisting = "";
				try {
					textExisting = getCurrentInputConnection().
							getExtractedText(new ExtractedTextRequest(), 0).text
							.toString();
					txtLength = textExisting.length();
					if (inputLanguage == 1) {
						if (!(emailMode)) {
							try {
								if(txtLength>0) {
									keyboardView.setShifted(false);
								}
								else{
									keyboardView.setShifted(true);
								}
							} catch (NullPointerException e) {
								keyboardView.setShifted(true);
							} catch (Exception e) {
								keyboardView.setShifted(true);
							}
						}

					}

					if (textExisting.equals("")) {

					} else {
						handleDelete(Keyboard.KEYCODE_DELETE);
					}
				} catch (NullPointerException e) {
					handleDelete(Keyboard.KEYCODE_DELETE);
				} catch (Exception e) {
					handleDelete(Keyboard.KEYCODE_DELETE);
				}
			}
		});
		speechPopup.setOnSpeechListener(new SpeechPopup.SpeechButtonListener() {
			@Override
			public void onClick(View v) {
				// The speech button starts a new round; a SecurityException from starting is
				// ignored.
				try {
					startSpeechRecognition();
				} catch (SecurityException e) {

				}
			}
		});
		speechPopup.setOnCancelListener(new SpeechPopup.CancelListener() {
		});
		// SpeechPopup.dismissed is static and shared with the mic, emoji, theme, settings and
		// language buttons, which treat false as the speech panel being open.
		speechPopup.setOnStateListener(new SpeechPopup.StateListener() {
			@Override
			public void onStart(int style) {
				SpeechPopup.dismissed = false;
			}

			@Override
			public void onStop() {

				// Stopping from the popup also stops the recognizer and its bar animation.
				activeRecognizer.stopListening();
				speechProgressView.stop();
				SpeechPopup.dismissed = true;

			}
		});
	}
	/**
	 * Closes the emoji and speech popups, which stay null until onCreateInputView runs; those
	 * nulls are caught. It then commits any pending composing word into the field before the
	 * configuration change is applied.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			if (emojiPopup.isShowing()) {
				emojiPopup.dismiss();
			}
			if (speechPopup.isShowing()) {
				speechPopup.dismiss();
			}
		} catch (NullPointerException e) {

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only non-email fields commit the pending word here; email fields and an empty buffer
		// just hide the prediction strip.
		InputConnection correctionIc = getCurrentInputConnection();
		if (composingText.length() > 0) {
			if (!emailMode) {
				showPredictions();
				if(correctionIc!=null) {
					correctionIc.commitText(composingText,1);
				}
			} else {
				hidePredictions();
			}

		} else {
			try {
				hidePredictions();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// super runs last, after the popups are gone.
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * Loads the preferences, the speech recognizer, the separators, the dictionary and the
	 * clipboard history, then starts watching the primary clip. defaultPrefs and prefs are both
	 * the default shared preferences; only prefs gets this service as change listener.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate() {

		super.onCreate();
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The boolean stored under the language_en key sets isThaiLanguage, which chooses between
		// the _fa toast strings and the plain ones.
		isThaiLanguage = defaultPrefs.getBoolean(getResources().getString(R.string.language_en), false);
		SpeechPopup.context = toastContext = getApplicationContext();

		// activeRecognizer is the recognizer used for every speech round; startSpeechRecognition
		// also hands it to the progress view.
		activeRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
		speechAvailable = SpeechRecognizer.isRecognitionAvailable(this);
		SpeechRecognizer.createSpeechRecognizer(this);
		SpeechListener listener = new SpeechListener();
		activeRecognizer.setRecognitionListener(listener);
		typingActivity = new TypingActivity();
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(this);
		// Language 0 is used when nothing is stored.
		inputLanguage = prefs.getInt("INPUT_LANGUAGE", 0);

		clipPrefsEditor = defaultPrefs.edit();
		wordSeparators = getResources().getString(R.string.word_separators);

		specialSeparators = getResources().getString((R.string.special_separators));
		// Static context that the static clipboard code uses to build adapters.
		appContext = this;

		// Dictionary loaded from a raw resource; updateComposingSuggestions and
		// updateComposingText look words up in it.
		dictionary = Dictionary.load(getResources().openRawResource(R.raw.dict));
		commonWords.add("the");
		commonWords.add("of");
		commonWords.add("and");
		commonWords.add("to");
		commonWords.add("in");
		commonWords.add("for");
		commonWords.add("is");
		commonWords.add("on");
		commonWords.add("that");
		commonWords.add("by");
		commonWords.add("with");
		commonWords.add("this");
		commonWords.add("i");
		// clipItems starts as every stored item, and clipCount starts as their number.
		clipStore = new ClipboardDbHelper(this);
		clipItems = new ArrayList<ClipboardItem>();
		clipItems.addAll(clipStore.getAllItems());
		if (clipItems.isEmpty()) {
			clipCount = 1;
		}
		else {
			clipCount = clipItems.size();

		}
		clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// From here on, primary clip changes reach clipChangeListener; onDestroy unregisters it.
		clipboardManager.addPrimaryClipChangedListener(clipChangeListener);

	}

	/**
	 * Builds the candidate bar as a CandidateView placed in the wordsbar layout. It also sets
	 * keyBackground and textColor for the current themeIndex and copies the index into
	 * KeyboardFlags.themeIndex. An index outside 0 to 15 throws IllegalStateException.
	 */
	@Override
	public View onCreateCandidatesView() {
		LinearLayout wordsBar = (LinearLayout) LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.mylayout, null)
				.findViewById(R.id.wordsbar);
		candidateView = new CandidateView(this);
		candidateView.setService(this);
			// Prediction strip visibility follows the composing buffer: shown for a pending word
			// outside email fields, hidden otherwise.
			if (composingText.length() > 0) {
				if (!emailMode) {
					showPredictions();
				} else {
					hidePredictions();
				}

			} else {
				hidePredictions();

			}
		// Text colour is White for themes 0, 3, 4, 5, 7 and 10 to 13, Black for themes 1 and 2,
		// and a theme colour for 6, 8, 9, 14 and 15. ClipboardAdapter tints its delete icon from
		// the same table.
		switch (themeIndex) {
			case 0:{
				keyBackground = getResources().getDrawable(R.drawable.keyboard_btn1);
				textColor = getResources().getColor(R.color.White);
				KeyboardFlags.themeIndex =  themeIndex;
				break;
			}
			case 1:{
				keyBackground = getResources().getDrawable(R.drawable.keyboard_btn2);
				textColor = getResources().getColor(R.color.Black);
				KeyboardFlags.themeIndex =  themeIndex;
				break;
			}
			case 2:{
				keyBackground = getResources().getDrawable(R.drawable.keyboard_btn3);
				textColor = getResources().getColor(R.color.Black);
				KeyboardFlags.themeIndex =  themeIndex;
				break;
			}
			case 3:{
				keyBackground = getResources().getDrawable(R.drawable.keyboard_btn4);
				textColor = getResources().getColor(R.color.White);
				KeyboardFlags.themeIndex =  themeIndex;
				break;

			}
			case 4:{
				keyBackground = getResources().getDrawable(R.drawable.keyboard_btn5);
				textColor = getResources().getColor(R.color.White);
				KeyboardFlags.themeIndex =  themeIndex;
				break;

			}
			case 5:{
				keyBackground = getResources().getDrawable(R.drawable.keyboard_btn6);
				textColor = getResources().getColor(R.color.White);
				KeyboardFlags.themeIndex =  themeIndex;
				break;

			}
			case 6:{
				keyBackground = getResources().getDrawable(R.drawable.keyboard_btn7);
				textColor = getResources().getColor(R.color.bg_color7);
				KeyboardFlags.themeIndex =  themeIndex;
				break;

			}
			case 7:{
				keyBackground = getResources().getDrawable(R.drawable.keyboard_btn8);
				textColor = getResources().getColor(R.color.White);
				KeyboardFlags.themeIndex =  themeIndex;
				break;

			}
			case 8:{
				keyBackground = getResources().getDrawable(R.drawable.keyboard_btn9);
				KeyboardFlags.themeIndex =  themeIndex;
				textColor = getResources().getColor(R.color.bg_color8);
				break;

			}
			case 9:{
				keyBackground = getResources().getDrawable(R.drawable.keyboard_btn_10);
				KeyboardFlags.themeIndex =  themeIndex;
				textColor = getResources().getColor(R.color.bg_color9);
				break;

			}
			case 10:{
				keyBackground = getResources().getDrawable(R.drawable.keyboard_btn11);
				KeyboardFlags.themeIndex =  themeIndex;
				textColor = getResources().getColor(R.color.White);
				break;

			}
			case 11:{
				keyBackground = getResources().getDrawable(R.drawable.keyboard_btn_12);
				KeyboardFlags.themeIndex =  themeIndex;
				textColor = getResources().getColor(R.color.White);
				break;

			}
			case 12:{
				keyBackground = getResources().getDrawable(R.drawable.keyboard_btn_13);
				KeyboardFlags.themeIndex =  themeIndex;
				textColor = getResources().getColor(R.color.White);
				break;

			}
			case 13:{
				KeyboardFlags.themeIndex =  themeIndex;
				keyBackground = getResources().getDrawable(R.drawable.keyboard_btn_14);
				textColor = getResources().getColor(R.color.White);
				break;

			}
			case 14:{
				KeyboardFlags.themeIndex =  themeIndex;
				keyBackground = getResources().getDrawable(R.drawable.keyboard_btn_15);
				textColor = getResources().getColor(R.color.bg_color14);
				break;

			}
			case 15:{
				KeyboardFlags.themeIndex =  themeIndex;
				keyBackground = getResources().getDrawable(R.drawable.keyboard_btn_16);
				textColor = getResources().getColor(R.color.bg_color15);
				break;

			}
			default:
				throw new IllegalStateException("Unexpected value: " + themeIndex);
		}
		// Full width, with weight 0.5 inside its parent.
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 0.5f;
		wordsBar.setLayoutParams(params);
		wordsBar.addView(candidateView);

		return wordsBar;
	}

	/**
	 * Builds the whole input view: sets the locale, inflates the layout for the stored theme,
	 * loads the preference flags and wires every button. keyboardView is found by the same id in
	 * each themed layout. The popups are created after updateKeyboard; onStartInputView and
	 * onConfigurationChanged expect them to exist.
	 */
	@SuppressLint("InflateParams")

	@Override
	public View onCreateInputView() {
		inputRoot = null;
		keyboardView = null;
		// A false or missing language_en value selects English resources; true selects Thai.
		if (!defaultPrefs.getBoolean(getResources().getString(R.string.language_en), false)) {

			setLocale("en");
		} else {

			setLocale("th");
		}
		// Theme 2 is used when none is stored; onCreateCandidatesView later uses the same number
		// for the bar colours.
		themeIndex = prefs.getInt(getResources().getString(R.string.theme_pref), 2);
		switch (themeIndex) {
			case 0:
				inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input, null);
				keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
				break;
			case 1:
				inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_1, null);
				keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
				break;
			case 2:
				inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_2, null);
				keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
				break;
			case 3:
				inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_3, null);
				keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);

				break;
			case 4:
				inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_4, null);
				keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);

				break;
			case 5:
				inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_5, null);
				keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);

				break;
			case 6:
				inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_6, null);
				keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
				break;
			case 7:
				inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_7, null);
				keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);

				break;
			case 8:
				inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_8, null);
				keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
				break;
			case 9:
				inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_9, null);
				keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);

				break;
			case 10:
				inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_10, null);
				keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
				break;
			case 11:
				inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_11, null);
				keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
				break;
			case 12:
				inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_12, null);
				keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);

				break;
			case 13:
				inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_13, null);
				keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);

				break;
			case 14:
				inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_14, null);
				keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
				break;
			case 15:
				inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_15, null);
				keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
				break;
		}
		// translateIcon is looked up before loadTranslateIcon sets its image.
		translateIcon = (ImageView) inputRoot.findViewById(R.id.translate_iv);
		keyboardView.setOnKeyboardActionListener(this);
		loadVibrateSound(prefs);
		loadKeyPreview(prefs);
		loadAutoComplete(prefs);
		loadPrediction(prefs);
		loadTranslateIcon(prefs);

		// instance of list view
		clipListView = (ListView) inputRoot.findViewById(R.id.clipbord_grid);
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Removing before adding keeps a single registration of clipChangeListener however often
		// the view is rebuilt.
		clipboard.removePrimaryClipChangedListener(clipChangeListener);
		clipboard.addPrimaryClipChangedListener(clipChangeListener);
		clipboardLayout = (RelativeLayout) inputRoot.findViewById(R.id.clipboaerd_layout);
		clipButton = (ImageView) inputRoot.findViewById(R.id.btn_clip);
		hideButton = (ImageView) inputRoot.findViewById(R.id.down);
		clipboardTab = (TextView) inputRoot.findViewById(R.id.images);
		noFilesView = (TextView) inputRoot.findViewById(R.id.no_file_found);
		themeButton = (ImageView) inputRoot.findViewById(R.id.btn_theme);
		translateLayout = (LinearLayout) inputRoot.findViewById(R.id.translate);
		clipHeaderView=(TextView) inputRoot.findViewById(R.id.images);
		translateSwitch = (SwitchCompat)inputRoot.findViewById(R.id.translate_checkbox);
		// The switch mirrors the prefTranslate flag. Each change updates the icon and writes the
		// flag back with commit; commitCharacter checks the switch itself on every space.
		translateSwitch.setChecked(prefs.getBoolean("prefTranslate", false));
		translateSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					translateIcon.setImageResource(R.drawable.transliterate_active);
				}else{
					translateIcon.setImageResource(R.drawable.transliterate_inactive);
				}

				prefsEditor = prefs.edit();
				prefsEditor.putBoolean("prefTranslate", isChecked);
				prefsEditor.commit();
			}
		});
		// Turning transliteration off is always allowed. Turning it on needs a network connection;
		// without one a toast is shown and the switch stays off.
		translateLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if(translateSwitch.isChecked()){
					translateSwitch.setChecked(false);
				}
				else{
					if (isNetworkAvailable()) {
						translateSwitch.setChecked(!translateSwitch.isChecked());

					}
					else
					{
						Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.net_required), Toast.LENGTH_LONG);
						toast.show();
					}
				}

			}
		});
		// Flag shared through KeyboardFlags; onDestroy clears it.
		KeyboardFlags.keyboardRunning = true;
		commaKey = (TextView) inputRoot.findViewById(R.id.comma);
		dotKey = (TextView) inputRoot.findViewById(R.id.dot);
		spaceButton = (ImageView) inputRoot.findViewById(R.id.space);
		engButton = (ImageView) inputRoot.findViewById(R.id.eng);
		backButton = (ImageView) inputRoot.findViewById(R.id.back);
		themeButton = (ImageView) inputRoot.findViewById(R.id.btn_theme);
		languageSwitchButton = (ImageView) inputRoot.findViewById(R.id.btn_switch_language);
		predictionView = (RecyclerView) inputRoot.findViewById(R.id.prediction);
		// Predictions scroll horizontally.
		LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		predictionView.setLayoutManager(horizontalLayoutManager);
		suggestions = new ArrayList<>();
		buttonsTopLayout = (RelativeLayout) inputRoot.findViewById(R.id.buttons_top);
		// The layout and the candidate bar are set before the popups, which are anchored to
		// keyboardView.
		updateKeyboard();
		setCandidatesView(this.onCreateCandidatesView());
		// Previews start off; onPress turns them on per key when the preference allows.
		keyboardView.setPreviewEnabled(false);
		// The speech popup's label is fixed from the language at the time the view is built.
		if(inputLanguage==0){
		speechPopup = new SpeechPopup(keyboardView, this,themeIndex,"Thai");
		}
		else{
			speechPopup = new SpeechPopup(keyboardView, this,themeIndex,"English");
		}
		speechPopup.prepare();
		speechPopup.setSize(ViewGroup.LayoutParams.MATCH_PARENT, inputRoot.getHeight());
		alertPopup = new AlertPopup(keyboardView, this);
		emojiPopup = new EmojiconsPopup(keyboardView, this);
		emojiPopup.setSizeForSoftKeyboard();
		emojiPopup.setSize(ViewGroup.LayoutParams.MATCH_PARENT, inputRoot.getHeight());
		// Package of the field being edited; onStartInputView refreshes it.
		currentPackage = getCurrentInputEditorInfo().packageName;
		settingsButton = (ImageView) inputRoot.findViewById(R.id.btn_settings);

		menuLayout = (RelativeLayout) inputRoot.findViewById(R.id.menuee);
		/**settings listener button*/
		settingsButton.setOnClickListener(new OnClickListener() {
			@Override

			public void onClick(View v) {
				// Closes the clipboard panel, runs clearTypingState when the typing activity
				// reports its keyboard visible, opens the settings activity and closes an open
				// speech panel.
				if(clipboardLayout.isShown()){
					keyboardView.setVisibility(View.VISIBLE);
					clipboardLayout.setVisibility(View.GONE);
					clipboardShown = false;
				}

				if (typingActivity.keyboardVisible){
					clearTypingState();
				}
				openSettings();

				if (!(SpeechPopup.dismissed)) {
					speechPopup.reset();
					listening = false;
					speechPopup.dismiss();
					SpeechPopup.dismissed = true;
				}
			}
		});
		micButton = (ImageView) inputRoot.findViewById(R.id.mic);
		/**mic listener button*/
		micButton.setOnClickListener(new OnClickListener() {
			@SuppressLint("LongLogTag")
			@Override

			public void onClick(View v) {
				// The mic button toggles the speech panel. With the panel open, a tap closes it.
				// Otherwise recognition starts only when the permission flag is set, nothing is
				// being heard and a recognizer is available; if no recognizer is available, a
				// not-supported toast is shown.
				if(clipboardLayout.isShown()){
					keyboardView.setVisibility(View.VISIBLE);
					clipboardLayout.setVisibility(View.GONE);
					clipboardShown = false;
				}

				if (!SpeechPopup.dismissed) {
					speechPopup.dismiss();
					SpeechPopup.dismissed = true;
				} else if (KeyFlags.permissionGranted) {
					if(listening)
					{

					}else{
						try {
							if (speechAvailable) {
								SpeechPopup.dismissed = false;

								try {
									startSpeechRecognition();
								} catch (SecurityException e) {

								}
							} else {
								if (isThaiLanguage) {
									Toast.makeText(toastContext, R.string.not_supported_fa, Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(toastContext, R.string.not_supported, Toast.LENGTH_SHORT).show();
								}
							}
						} catch (ActivityNotFoundException e) {
							if (isThaiLanguage) {
								Toast.makeText(getApplicationContext(), R.string.not_supported_fa, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(), R.string.not_supported, Toast.LENGTH_SHORT).show();
							}
						}

					}

				} else {
					// Without permission, a Permisson activity is launched with the call extra set
					// to service. A service context needs FLAG_ACTIVITY_NEW_TASK to start an
					// activity.
					Intent permissionIntent = new Intent(SoftKeyboard_st.this, Permisson.class);
					permissionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					permissionIntent.putExtra("call", "service");
					startActivity(permissionIntent);
				}

			}
		});

		emojiButton = (ImageView) inputRoot.findViewById(R.id.btn_insert_emoticon);
		emojiButton.setOnClickListener(new OnClickListener() {
			@Override

			public void onClick(View v) {
				// An open speech round is stopped and its panel marked dismissed before the emoji
				// popup opens.
				if (clipboardLayout.isShown()) {
					keyboardView.setVisibility(View.VISIBLE);
					clipboardLayout.setVisibility(View.GONE);
					clipboardShown = false;
				}
				if (!(SpeechPopup.dismissed)) {
					speechPopup.reset();
					listening = false;
					activeRecognizer.stopListening();
					speechProgressView.stop();
					SpeechPopup.dismissed=true;

				}
				showEmojiPanel();
			}
		});
		hideButton.setOnClickListener(new OnClickListener() {
			@Override

			public void onClick(View v) {
						// Returns from the clipboard panel to the keyboard; the eng button below
						// does the same.
						keyboardView.setVisibility(View.VISIBLE);
						clipboardLayout.setVisibility(View.GONE);
						clipboardShown = false;


			}
		});
		engButton.setOnClickListener(new OnClickListener() {
			@Override

			public void onClick(View v) {
				keyboardView.setVisibility(View.VISIBLE);
				clipboardLayout.setVisibility(View.GONE);
				clipboardShown = false;


			}
		});
		commaKey.setOnClickListener(new OnClickListener() {
			@Override

			public void onClick(View v) {
				// Comma, dot and space buttons go through commitCharacter, so a pending word is
				// committed first, and for space, transliteration can run.
				commitCharacter(',');


			}
		});
		dotKey.setOnClickListener(new OnClickListener() {
			@Override

			public void onClick(View v) {
				commitCharacter('.');

			}
		});
		spaceButton.setOnClickListener(new OnClickListener() {
			@Override

			public void onClick(View v) {

				commitCharacter(' ');
			}
		});
		backButton.setOnClickListener(new OnClickListener() {
			@Override

			public void onClick(View v) {

				// Code 10, the same code onKey passes here for the enter key.
				performEnterAction('\n');
			}
		});
		clipboardTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Returns to the keyboard and re-reads the language flag to set the locale. It
				// then shows the clipboard alert popup through a new AlertPopup anchored to
				// inputRoot.
				keyboardView.setVisibility(View.VISIBLE);
				clipboardLayout.setVisibility(View.GONE);
				clipboardShown = false;
				isThaiLanguage = defaultPrefs.getBoolean(getResources().getString(R.string.language_en), false);
				if (!defaultPrefs.getBoolean(getResources().getString(R.string.language_en), false)) {
					setLocale("en");
				} else {
					setLocale("th");
				}

				alertPopup = new AlertPopup(inputRoot, appContext);
				showClipboardPanel();

			}
		});
		clipButton.setOnClickListener(new OnClickListener() {
			@Override

			public void onClick(View v) {
				// Opening the clipboard stops an active speech round first.
				if(speechPopup.isShowing()){
					speechPopup.dismiss();
					speechPopup.reset();
					listening = false;
					activeRecognizer.stopListening();
					speechProgressView.stop();
					SpeechPopup.dismissed = true;
				}

				// The clip button toggles the clipboard panel. Opening it resizes the panel,
				// reloads clipDisplayItems from the store and binds a new adapter, because
				// ClipboardAdapter fixes its item count when it is built.
				if (clipboardLayout.isShown()) {
					keyboardView.setVisibility(View.VISIBLE);
					clipboardLayout.setVisibility(View.GONE);
					clipboardShown = false;
				}
				else {
					try {
						resizeClipboardPanel();
					} catch (Exception e) {
					}

					if (typingActivity.keyboardVisible){
						clearTypingState();
					}

					if (!clipboardShown) {
						try {
							refreshClipItems();
						} catch (NullPointerException e) {
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The adapter gets the application context; its rows take their theme
						// colours from static fields.
						clipListView.setAdapter(new ClipboardAdapter(toastContext, clipDisplayItems, true));
						clipListView.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
								// A tapped item is committed after any pending word, followed by a
								// space; with prediction off, the pending word is dropped first.
								if(!predictionEnabled) {
									composingText = new StringBuilder();
								}
								try {
									getCurrentInputConnection().commitText(String.valueOf(composingText) + clipDisplayItems.get(position).getText() + " ", 1);
								} catch (Exception e) {

								}

							}
						});

						keyboardView.setVisibility(View.GONE);
						clipboardLayout.setVisibility(View.VISIBLE);
						clipboardShown = true;
					} else {
						keyboardView.setVisibility(View.VISIBLE);
						clipboardLayout.setVisibility(View.GONE);
						clipboardShown = false;
					}
				}
			}
		});

		// Closes the clipboard and speech panels and opens ThemeActivty in a new task.
		// onStartInputView rebuilds the view when the theme-selected preference is set.
		themeButton.setOnClickListener(new OnClickListener() {
			@Override

			public void onClick(View v) {

				if (clipboardLayout.isShown()) {
					keyboardView.setVisibility(View.VISIBLE);
					clipboardLayout.setVisibility(View.GONE);
					clipboardShown = false;
				}


				if(!(SpeechPopup.dismissed)) {
					speechPopup.reset();
					listening = false;
					speechPopup.dismiss();
					SpeechPopup.dismissed=true;
				}
				if(typingActivity.keyboardVisible){
					clearTypingState();
				}
				Intent i = new Intent(getApplicationContext(), ThemeActivty.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);


			}
		});
		languageSwitchButton.setOnClickListener(new OnClickListener() {
			@Override

			public void onClick(View v) {

				if (clipboardLayout.isShown()) {
					keyboardView.setVisibility(View.VISIBLE);
					clipboardLayout.setVisibility(View.GONE);
					clipboardShown = false;
				}
				// Language switching is ignored in numeric and email fields. With the speech panel
				// open, the first tap only closes it. Otherwise language 1 switches to 0 and
				// language 0 switches to 1, and each switch is saved.
				if(!numericMode){
					if (!emailMode) {
						if (!(SpeechPopup.dismissed)) {
							speechPopup.reset();
							listening = false;
							speechPopup.dismiss();
							SpeechPopup.dismissed=true;
						}
						else if (inputLanguage == 1) {
							switchToLetters(-14);

						} else {
							if (vibrateEnabled) {
								vibrateKey(((char) -15));
							}
							if (soundEnabled) {
								playClickSound(((char) -15));
							}
							switchToEnglish(-15);
						}


					}
				}
			}
		});

		return inputRoot;


    }
	/**
	 * Shows the clipboard alert popup over the input view and hides the keys; alertShowing lets
	 * the back key and onStartInputView dismiss it.
	 */
	private void showClipboardPanel() {
		alertShowing = true;
		alertPopup.addLayoutListener();
		alertPopup.setBackgroundDrawable(null);
		alertPopup.setDimensions(inputRoot.getWidth(), inputRoot.getHeight() );
		alertPopup.showAtAnchor();
		keyboardView.setVisibility(View.GONE);

		clipboardLayout.setVisibility(View.VISIBLE);
	}


	/**
	 * Commits the top suggestion, or the first completion in fullscreen mode.
	 */
	public void selectFirstCandidate() {

		pickCandidate(0);
	}

	/**
	 * Commits the suggestion at index. In fullscreen mode a valid index commits the editor's
	 * CompletionInfo instead, rebuilds the prediction strip and updates shift. Otherwise, whatever
	 * the composing length, the pick goes through commitSuggestion with a trailing space.
	 */
	public void pickCandidate(int index) {

		if (fullscreenMode) {
			if (completions != null && index >= 0 && index < completions.length) {
				CompletionInfo ci = completions[index];
				getCurrentInputConnection().commitCompletion(ci);

				if (predictionAdapter != null) {
					predictionAdapter.clearItems();

				}
				predictionAdapter = new PredictionAdapter(suggestions, this,keyBackground,textColor);
				predictionView.setAdapter(predictionAdapter);
				// Shift is then re-evaluated for the new cursor position.
				updateShiftState(getCurrentInputEditorInfo());
				return;
			}
		}
		if (composingText.length() > 0) {

			System.out.println("index " + index);
			pendingSuggestionMode = "ADD_SPACE";
			commitSuggestion(getCurrentInputConnection(), index);
		} else if (composingText.length() == 0) {


			System.out.println("index " + index);
			pendingSuggestionMode = "ADD_SPACE";
			commitSuggestion(getCurrentInputConnection(), index);

		}
	}

	/**
	 * Persists the language with commit, so the value is written before the method returns;
	 * onStartInputView reads it back.
	 */
	public void saveInputLanguage(int inputLanguage) {

		prefsEditor = prefs.edit();
		prefsEditor.putInt("INPUT_LANGUAGE", inputLanguage);
		prefsEditor.commit();
	}

	/**
	 * Replaces the locale in the service's resource configuration in place, so later getString
	 * calls return text in that language.
	 */
	public void setLocale(String lang) {

		Locale myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	/**
	 * Fills the prediction strip with completions, replacing the old adapter after clearing its
	 * list. An empty or null list, or an email field, hides the strip instead.
	 */
	public void showCompletions(List<String> completions,
								String[][] wordChoices, boolean topWordValid,
								boolean typedWordValid) {
		System.out.println("wordChoices>> " + wordChoices);
		System.out.println("completions>> " + topWordValid);
		System.out.println("typedWordValid>> " + typedWordValid);
		if (completions != null && completions.size() > 0) {
			if (!emailMode) {
				showPredictions();
				if (predictionAdapter != null) {
					predictionAdapter.clearItems();

				}

				predictionAdapter = new PredictionAdapter(completions, this,keyBackground,textColor);
				try {
					predictionView.setAdapter(predictionAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				hidePredictions();
			}
		} else {
			try {
				hidePredictions();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Only shows or hides the candidate bar, depending on whether completions has entries.
	 */
	public void showCandidates(List<String> completions,
							   String[][] wordChoices, boolean topWordValid,
							   boolean typedWordValid) {
		System.out.println("wordChoices>> " + wordChoices);
		System.out.println("completions>> " + topWordValid);
		System.out.println("typedWordValid>> " + typedWordValid);
		if (completions != null && completions.size() > 0) {

			setCandidatesViewShown(true);
		}
		else {
			setCandidatesViewShown(false);
		}
	}
	/**
	 * Called when a prediction chip is tapped. It follows the same rules as pickCandidate, except
	 * that the fullscreen path clears candidateView and leaves the prediction strip alone.
	 */
	public void pickSuggestion(int index) {

		if (fullscreenMode) {
			if (completions !=null && index >= 0 && index < completions.length) {
				CompletionInfo ci = completions[index];
				getCurrentInputConnection().commitCompletion(ci);
				if (candidateView != null) {
					candidateView.clear();

				}


				updateShiftState(getCurrentInputEditorInfo());
				return;
			}
		}

		if (composingText.length() > 0) {

			System.out.println("index " + index);
			pendingSuggestionMode = "ADD_SPACE";
			commitSuggestion(getCurrentInputConnection(), index);
		} else if (composingText.length() == 0) {


			System.out.println("index " + index);
			pendingSuggestionMode = "ADD_SPACE";
			commitSuggestion(getCurrentInputConnection(), index);

		}

	}


		/**
		 * Replaces the composing region with text and puts the cursor after it; null is ignored.
		 */
		public void setText(String text) {
			if (text != null) {
				getCurrentInputConnection().setComposingText(text, 1);
			}
		}
	@Override
	public void onComputeInsets(InputMethodService.Insets outInsets) {
		// Let the keyboard grow up to the top of the active input view.
		super.onComputeInsets(outInsets);
		if (!isFullscreenMode()) {
			outInsets.contentTopInsets = outInsets.visibleTopInsets;
		}
	}

	/**
	 * Swipe right picks the first completion only in fullscreen mode; swipe left deletes one char
	 * and swipe down hides the keyboard.
	 */
	@Override
	public void swipeRight() {
		if (fullscreenMode) {
			selectFirstCandidate();
		}
	}

	@Override
	public void swipeLeft() {

		handleDelete(Keyboard.KEYCODE_DELETE);

	}

	@Override
	public void swipeDown() {

		hideInput();
	}

	@Override
	public void swipeUp() {
	}

	/**
	 * Key previews stay off for the listed function codes, enter (10) and space (32). Other keys
	 * show a preview only when prefKeyPreview is on. onRelease turns previews off again, so each
	 * key decides anew.
	 */
	@Override
	public void onPress(int primaryCode) {
		if((primaryCode==Keyboard.KEYCODE_SHIFT)||(primaryCode==Keyboard.KEYCODE_MODE_CHANGE)||(primaryCode==-11)||(primaryCode==-12)||(primaryCode==-14)||(primaryCode==-17)||(primaryCode==-15)||(primaryCode==10)||(primaryCode==32) || (primaryCode==-100)||(primaryCode==-200)||(primaryCode==-16)){

			keyboardView.setPreviewEnabled(false);

		}
		else{
			try {
				if (keyPreviewEnabled) {
					keyboardView.setPreviewEnabled(true);
				}


			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public void onRelease(int primaryCode) {

		keyboardView.setPreviewEnabled(false);

	}


	/**
	 * Routes a key code from the keyboard view or from handleHardwareKey. Separators are tested
	 * first, so a code found in the separator string takes that path even when a later branch also
	 * matches it, such as 10. Negative custom codes change layouts or open panels; any other code
	 * is treated as text.
	 */
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		if (isWordSeparator(primaryCode)) {

			if (isSpecialSeparator(primaryCode)){

				// Special separators commit any pending word through the composing rules of
				// commitCharacter.
				commitCharacter(primaryCode);


			}
			else {

				if (vibrateEnabled) {
					vibrateKey(((char) primaryCode));
				}
				if (soundEnabled) {
					playClickSound(((char) primaryCode));

				}
				// Other separators commit the raw composing word as typed, with no suggestion swap
				// and no transliteration, and then the separator itself.
				if(predictionEnabled) {
					getCurrentInputConnection().commitText(composingText, 1);
					commitCodePoint(primaryCode);
				}
				else{
					commitCodePoint(primaryCode);
				}

			}
		}

		else if (primaryCode == 10) {
			performEnterAction(primaryCode);
		}
		else if (primaryCode == Keyboard.KEYCODE_DELETE)
		{
			// Delete: in language 1 outside email fields, shift is set from the field length
			// before deleting, so it turns on only when the field is already empty. An empty field
			// gets no delete. If the text cannot be read, the delete is sent anyway.
			int txtLength = 0;
			String textExisting = "";
			try {
				textExisting =getCurrentInputConnection().
						getExtractedText(new ExtractedTextRequest(),0).text
						.toString();
			txtLength = textExisting.length();
				if(inputLanguage==1){
					if(!(emailMode)) {
						try {
							if (txtLength > 0) {
								keyboardView.setShifted(false);
							} else {
								keyboardView.setShifted(true);
							}
						} catch (NullPointerException e) {
							keyboardView.setShifted(true);
						} catch (Exception e) {
							keyboardView.setShifted(true);
						}
					}
				}

				if (textExisting.equals("")) {
					if(emailMode) {
						keyboardView.setShifted(false);
					}

				}
				else{
					handleDelete(primaryCode);

				}
			}
			catch (NullPointerException e) {
				handleDelete(primaryCode);
			}
			catch (Exception e) {
				handleDelete(primaryCode);
			}}
		else if (primaryCode == -46) {
			// Codes -46 to -54 each commit a fixed domain suffix through onText.
			commitDotCom(primaryCode);

		}
		else if (primaryCode == -47) {
			commitDotGov(primaryCode);

		}
		else if (primaryCode == -48) {
			commitDotGoUs(primaryCode);

		}
		else if (primaryCode == -49) {
			commitDotEdu(primaryCode);

		}
		else if (primaryCode == -50) {
			commitDotOrUs(primaryCode);

		}
		else if (primaryCode == -51) {
			commitDotOrg(primaryCode);
		}
		else if (primaryCode == -52) {
			commitDotCoUs(primaryCode);
		}
		else if (primaryCode == -53) {
			commitDotNet(primaryCode);
		}
		else if (primaryCode == -54) {
			commitDotUs(primaryCode);
		}
		else if (primaryCode == -101) {
			// -101 leaves the caps Arabic layout. The shift code cycles shift states, cancel hides
			// the keyboard and mode change toggles the Arabic symbols. -11 and -12 go to the
			// English shift layout and the English letter layout.
			handleShiftKey(primaryCode);

		} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
			cycleKeyboards(primaryCode);
		}
		else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
			hideInput();



		} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
		toggleArabicSymbols(primaryCode);

		} else if (primaryCode == -11) {
			switchToShiftKeys(primaryCode);

		} else if (primaryCode == -12) {
			switchToLetterKeys(primaryCode);

		}else if ((primaryCode == -15)) {

			// -15 switches to language 1; the feedback is given here because switchToEnglish gives
			// none. -14 switches to language 0.
			if (vibrateEnabled) {
				vibrateKey(((char) primaryCode));
			}
			if (soundEnabled) {
				playClickSound(((char) primaryCode));

			}
				switchToEnglish(-15);


		} else if ((primaryCode == -14)) {

			switchToLetters(primaryCode);



		}else if ((primaryCode == -100)) {
			// -100 toggles the Arabic shift. -200 opens the English symbols, -800 urduSymbols and
			// -300 the emoji key layout. -402 and -301 open symbolsArabicAlt. -16 opens settings,
			// -999 the emoji popup and -17 the theme activity.
			toggleShift(primaryCode);
		}else if ((primaryCode == -200)) {
			switchToEnglishSymbols(primaryCode);
		}else if (primaryCode == -800) {
			switchToSymbols(primaryCode);
		}
		else if (primaryCode == -300) {
			switchToEmojiKeys(primaryCode);

		}else if(primaryCode==-402){
			switchToArabicSymbols();
		}
		else if (primaryCode == -301) {
			switchToArabicSymbols();
		}
		else if (primaryCode == -16) {
			openSettings();

		}else if (primaryCode == -999) {
			showEmojiPanel();


		}
		else if (primaryCode == -16) {
			openSettings();


		}
		else if (primaryCode == -17) {
			Intent i = new Intent(getApplicationContext(), ThemeActivty.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);

		}

		else {

			// An uppercase letter typed while capsPending is false drops back to the lowercase
			// English layout before it is committed, so the caps layout reached by the shift key
			// lasts one letter. After switchToShiftKeys, capsPending is true and the layout stays.
			if ((primaryCode >= 'A' && primaryCode <= 'Z' && (!(capsPending)))) {
				switchToLetterKeys(primaryCode);
			}
			commitCharacter(primaryCode);

		}
	}

	/**
	 * Acts only on the caps Arabic layout, returning it to qwertyArabic and clearing shiftLocked;
	 * other layouts are left as they are.
	 */
	private void handleShiftKey(int primaryCode) {
		if (vibrateEnabled) {

			vibrateKey(((char) primaryCode));
		}
		if (soundEnabled) {
			playClickSound(((char) primaryCode));
		}

			if (keyboardView == null) {

				return;
			}
			if (keyboardView.getKeyboard() == qwertyArabicCaps) {

				keyboardView.setKeyboard(qwertyArabic);
				shiftLocked = false;


			}


	}
		/**
		 * Turns a hardware key into a char using the tracked meta state and feeds it to onKey. It
		 * returns false when the key yields no char or there is no connection, so onKeyDown falls
		 * through to super. Otherwise it returns true, even after an exception.
		 */
		private boolean handleHardwareKey(int keyCode, KeyEvent event) {
			try {


				metaState = MetaKeyKeyListener.handleKeyDown(metaState,
						keyCode, event);
				int c = event.getUnicodeChar(MetaKeyKeyListener
						.getMetaState(metaState));

				metaState = MetaKeyKeyListener
						.adjustMetaAfterKeypress(metaState);
				InputConnection ic = getCurrentInputConnection();
				// Clean unicodes with high bits set.
				if (c == 0 || ic == null) {
					return false;
				}
				boolean afterDeadAccent = deadAccentPending;
				// The COMBINING_ACCENT bit marks a dead key. The mask leaves the bare accent char,
				// and the flag makes the next key merge with it.
				deadAccentPending = (c & KeyCharacterMap.COMBINING_ACCENT) != 0;
				if (deadAccentPending) {
					c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
				}

				// Outside email fields the strip is shown for a pending word; email fields and an
				// empty buffer hide it.
				if (composingText.length() > 0) {
					if (!emailMode) {
						showPredictions();
						char accent = composingText.charAt(composingText.length() - 1);
						// A dead accent that the previous key left as the last composing char is
						// merged with the new char. The accent is removed from composingText so only
						// the combined char is sent on.
						int composed = afterDeadAccent ? KeyEvent.getDeadChar(accent, c) : 0;

						if (composed != 0) {
							c = composed;
							composingText.setLength(composingText.length() - 1);
						}
					}
					else {
						hidePredictions();
					}
				}
				else {
					hidePredictions();
				}

				// The char takes the same path as an on-screen key, so composing and suggestions
				// stay in step.
				onKey(c, null);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		}







	/**
	 * Back first dismisses the clipboard alert popup and marks the clipboard as shown. It then
	 * lets keyboardView close its own popups on the first press, consuming the key if it did.
	 * Enter returns false so the application gets it. Delete with a pending word outside email
	 * fields goes through onKey, so the composing buffer shrinks with the field.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if(alertShowing)
				{
					clipboardShown = true;
					alertShowing = false;
					alertPopup.dismiss();

				}
				if (event.getRepeatCount() == 0 && keyboardView != null) {

					if (keyboardView.handleBack()) {
						return true;
					}

				}
				break;
			case KeyEvent.KEYCODE_ENTER: {
				return false;
			}
			case KeyEvent.KEYCODE_DEL:
				if (composingText.length() > 0) {
					if (!emailMode) {
						showPredictions();
						onKey(Keyboard.KEYCODE_DELETE, null);
						return true;
					} else {
						hidePredictions();
					}
				} else {
					hidePredictions();
				}
				break;
			default:
				// Alt+Space types the word "android"
				if (keyCode == KeyEvent.KEYCODE_SPACE && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
					final InputConnection ic = getCurrentInputConnection();
					if (ic != null) {
						ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
						sendKeyPress(KeyEvent.KEYCODE_A);
						sendKeyPress(KeyEvent.KEYCODE_N);
						sendKeyPress(KeyEvent.KEYCODE_D);
						sendKeyPress(KeyEvent.KEYCODE_R);
						sendKeyPress(KeyEvent.KEYCODE_O);
						sendKeyPress(KeyEvent.KEYCODE_I);
						sendKeyPress(KeyEvent.KEYCODE_D);
						return true;
					}
				}
				// Other hardware keys are handled here only while prediction is on; otherwise they
				// go to super.
				if (predictionEnabled) {
					if (handleHardwareKey(keyCode, event)) {
						return true;
					}
				}

				break;



		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Mirrors onKeyDown for long presses, without the clipboard popup step.
	 */
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0 && keyboardView != null) {

					if (keyboardView.handleBack()) {
						return true;
					}

				}
				break;
			case KeyEvent.KEYCODE_ENTER: {
				return false;
			}
			case KeyEvent.KEYCODE_DEL:
				if (composingText.length() > 0) {
					if (!emailMode) {
						showPredictions();
						onKey(Keyboard.KEYCODE_DELETE, null);
						return true;
					} else {
						hidePredictions();
					}
				}
				else {
					hidePredictions();
				}
				break;
			default:
				// Alt+Space types the word "android"
				if (keyCode == KeyEvent.KEYCODE_SPACE && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
					final InputConnection ic = getCurrentInputConnection();
					if (ic != null) {
						ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
						sendKeyPress(KeyEvent.KEYCODE_A);
						sendKeyPress(KeyEvent.KEYCODE_N);
						sendKeyPress(KeyEvent.KEYCODE_D);
						sendKeyPress(KeyEvent.KEYCODE_R);
						sendKeyPress(KeyEvent.KEYCODE_O);
						sendKeyPress(KeyEvent.KEYCODE_I);
						sendKeyPress(KeyEvent.KEYCODE_D);
						return true;
					}
				}
				if (predictionEnabled) {
					if (handleHardwareKey(keyCode, event)) {
						return true;
					}
				}
				break;



		}

		return super.onKeyLongPress(keyCode, event);
	}

	/**
	 * While prediction is on, key releases update metaState, so handleHardwareKey sees shift and
	 * alt as released.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (predictionEnabled) {
			metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode,
					event);
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Sends a down and up event pair straight to the field, bypassing onKey and composingText.
	 */
	private void sendKeyPress(int keyEventCode) {
		getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
		getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
	}

	/**
	 * Commits a whole string such as a domain suffix. The pending word and the text go in one
	 * batch edit, so the field sees a single change. Without a connection nothing happens.
	 */
	@Override
	public void onText(CharSequence text) {
		if (vibrateEnabled) {
			vibrateKey(((char) 1));
		}
		if (soundEnabled) {
			playClickSound(((char) 1));
		}
		InputConnection ic = getCurrentInputConnection();
		if (ic == null)
			return;
		ic.beginBatchEdit();
		commitComposing(ic);
		ic.commitText(text, 1);
		ic.endBatchEdit();
		updateShiftState(getCurrentInputEditorInfo());
	}


	/**
	 * The code is cast to char, so only a single UTF-16 unit is matched.
	 */
	public boolean isWordSeparator(int code) {
		return wordSeparators.contains(String.valueOf((char) code));
	}
	public boolean isSpecialSeparator(int primaryCode) {

		return specialSeparators.contains(String.valueOf((char) primaryCode));
	}
	/**
	 * True when an active network is connected or connecting; any exception gives false.
	 */
	private boolean isNetworkAvailable() {
		try {

			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();

			return networkInfo != null && networkInfo.isConnectedOrConnecting();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Deletes one char. With prediction on, a buffer of two or more chars loses its last char and
	 * is re-sent as the composing region with fresh suggestions. A single char is removed by
	 * committing empty text over the composing region. An empty buffer sends a DEL key to the
	 * field. Without prediction, the buffer is trimmed in step and DEL is always sent. For
	 * example, composing "cat" becomes "ca" in both buffer and field.
	 */
	private void handleDelete(int code) {
		// feedback only when the previous delete was more than 80 ms ago
		if (System.currentTimeMillis() - lastKeyTime > 80) {

			if (vibrateEnabled) {
				vibrateKey((char) code);
			}
			if (soundEnabled) {
				playClickSound((char) code);
			}
		}
		int length = composingText.length();

		if (predictionEnabled) {
			if (length > 1) {
				if (!emailMode) {
					showPredictions();
				} else {
					hidePredictions();
				}
				composingText.delete(length - 1, length);
				updateComposingSuggestions();
			} else if (length > 0) {
				composingText.setLength(0);
				hidePredictions();
				getCurrentInputConnection().commitText("", 0);
				updateSuggestions();
			} else {
				sendKeyPress(KeyEvent.KEYCODE_DEL);
			}
		} else {
			if (length > 1) {
				composingText.delete(length - 1, length);
			} else {
				composingText.setLength(0);
			}
			sendKeyPress(KeyEvent.KEYCODE_DEL);
		}
		// Outside email fields, shift is re-evaluated after every delete.
		if (!emailMode) {

			updateShiftState(getCurrentInputEditorInfo());
		}
		lastKeyTime = System.currentTimeMillis();
	}
	/**
	 * Unicode letters and digits of any script count; marks, punctuation and spaces do not.
	 */
	private boolean isWordChar(int keyCode) {
		return Character.isLetter(keyCode)||Character.isDigit(keyCode);
	}

	/**
	 * Outside fullscreen mode, shows the candidate bar with typedSuggestions, or just the typed
	 * word, while a word is pending; with no pending word it hides the bar.
	 */
	private void updateCandidates() {
		try {
			if (!fullscreenMode) {
				if (composingText.length() > 0) {
					setCandidatesViewShown(true);

					suggestions = new ArrayList<String>();
					if (typedSuggestions != null
							&& typedSuggestions.size() > 0) {
						for (int i = 0; i < typedSuggestions.size(); i++) {
							suggestions.add(typedSuggestions.get(i));
						}
					} else {
						suggestions.add(composingText.toString());

					}
					showCandidates(suggestions,
							wordChoices, true, true);
				} else {
					setCandidatesViewShown(false);
					showCandidates(null, null, false, false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends the buffer as the field's composing region and looks its lowercase form up in the
	 * dictionary. Each hit is passed through SuggestionMatcher.match together with the typed text,
	 * and the result is shown in the prediction strip. The list returned by lookup is changed in
	 * place with set.
	 */
	private void updateComposingSuggestions() {

		suggestions = new ArrayList<String>();
		getCurrentInputConnection().setComposingText(composingText, 1);
		String lookup = composingText.toString().toLowerCase();
		suggestions = dictionary.lookup(lookup);

		for (int i = 0; i < suggestions.size(); ++i) {
			suggestions.set(i, SuggestionMatcher.match(composingText.toString(),
					suggestions.get(i)));
		}
		showCompletions(suggestions, null, true, true);
	}
/**
 * Deletes the clipboard row at pendingRemoveIndex from clipItems, the database and
 * clipDisplayItems, only when the store is not empty. The list is rebound 1000 ms later, after the
 * row's 1000 ms fade in fadeOutView, and the selection moves to the row above. For example,
 * removing index 3 of 5 leaves 4 rows and selects index 2.
 */
public static void removeClipItem(){
	if(clipStore.getCount()>0){
		clipItems.remove(pendingRemoveIndex);
		clipStore.deleteItem(clipDisplayItems.get(pendingRemoveIndex));
		clipDisplayItems.remove(pendingRemoveIndex);
		KeyboardFlags.clearConfirmed = false;

	}
	Handler handler = new Handler();
	handler.postDelayed(new Runnable()
	{
		@Override
		public void run(){
			clipListView.setAdapter(new ClipboardAdapter(appContext, clipDisplayItems, true));
			if(pendingRemoveIndex<=clipDisplayItems.size()&&pendingRemoveIndex>0){
				clipListView.setSelection(pendingRemoveIndex-1);
			}

			// An emptied list is replaced by the no-files message.
			if(clipDisplayItems.size()<1)
			{
				noFilesView.setVisibility(View.VISIBLE);
				clipListView.setVisibility(View.GONE);
				clipHeaderView.setVisibility(View.GONE);
			}
			else{
				noFilesView.setVisibility(View.GONE);
				clipListView.setVisibility(View.VISIBLE);
				clipHeaderView.setVisibility(View.VISIBLE);
			}

		}


	}, 1000);

}
	/**
	 * Works like updateCandidates but for the prediction strip. Outside fullscreen mode, a pending
	 * word in a non-email field fills the strip with typedSuggestions or the word itself; an empty
	 * buffer hides the strip.
	 */
	private void updateSuggestions() {
		try {
			if (!fullscreenMode) {
				if (composingText.length() > 0) {
					if (!emailMode) {
						showPredictions();
						suggestions = new ArrayList<String>();
						if (typedSuggestions != null
								&& typedSuggestions.size() > 0) {
							for (int i = 0; i < typedSuggestions.size(); i++) {
								suggestions.add(typedSuggestions.get(i));
							}
						} else {
							suggestions.add(composingText.toString());

						}
						showCompletions(suggestions, wordChoices, true, true);
					} else {
						hidePredictions();
					}
				} else {
					hidePredictions();
					showCompletions(null, null, false, false);
				}
			}
		} catch (Exception e) {
				e.printStackTrace();
			}
	}

    /**
     * Types one char. Vibration and sound come first, and a shifted keyboard view uppercases the
     * code. With prediction on outside numeric and email fields, word chars grow composingText and
     * refresh suggestions. Any other char commits the pending word (the top suggestion when
     * auto-complete is on, the raw text otherwise) followed by the char. Without prediction each
     * char is committed at once and the buffer only tracks the current word. A space in language 1
     * may then replace that word with its transliteration.
     */
    private void commitCharacter(int keyCode) {

    	if (vibrateEnabled) {
			vibrateKey(((char) keyCode));
		}
    	 if (soundEnabled) {
 			playClickSound(((char) keyCode));
    	 }

		// The view's shifted state decides the case, so capitals set by updateShiftState apply
		// here.
		if (isInputViewShown()
				&& keyboardView.isShifted()) {
			keyCode = Character.toUpperCase(keyCode);
		}
		if (predictionEnabled) {
			try {
				// Numeric and email fields commit the char directly, with no composing.
				if ((!numericMode) && (!emailMode)) {
					if (composingText.length() > 0) {
						if (!emailMode) {
							showPredictions();
						} else {
							hidePredictions();
						}
					} else {
						hidePredictions();
					}
					if (isWordChar(keyCode)) {

						composingText.append((char) keyCode);
						try {
							updateComposingSuggestions();
						}
						catch (NullPointerException e) {
							e.printStackTrace();
						}
					} else {
						// commitSuggestion also sets currentWord, so the transliteration step
						// below works on the word that was actually committed.
						if(autoCompleteEnabled) {
							commitSuggestion(getCurrentInputConnection(), 0);
							commitCodePoint(keyCode);
						}
						else{
							currentWord = String.valueOf(composingText);
							getCurrentInputConnection().commitText(composingText, 1);
							commitCodePoint(keyCode);
						}
							// Punctuation ends the word here. A space keeps composingText and
							// currentWord until the transliteration step below has used them.
							if(!isWordChar(keyCode) && keyCode != 32) {

							composingText = new StringBuilder();
							currentWord="";
							}
					}

				} else {
					commitCodePoint(keyCode);
				}

			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			// Without prediction, word chars are still collected so that a following space knows
			// the word; the char itself is committed either way.
			if(isWordChar(keyCode)){
				composingText.append((char) keyCode);
			}
			if(!isWordChar(keyCode) && keyCode != 32){

				commitCodePoint(keyCode);
				composingText = new StringBuilder();
				currentWord="";
			}
			else {
				commitCodePoint(keyCode);
				currentWord = String.valueOf(composingText);
			}
		}

			// On a space in language 1, outside numeric and email fields, with the translate
			// switch on: when online, the word goes to transliterateWord, which replaces it once
			// the answer arrives. When offline, the translation stored in dictionaryDb replaces
			// the word and its space at once. For example, after "hello " offline, the six chars
			// before the cursor are deleted and the translation plus a space is committed.
			if (!(TextUtils.isEmpty(currentWord)) && (!numericMode) && (!emailMode) && (keyCode == 32) && inputLanguage == 1) {
				if (translateSwitch.isChecked()){
					if(isNetworkAvailable()){
						transliterateWord(currentWord);
						currentWord = "";
					}
					else {
						if (!currentWord.toLowerCase().equals("") && !currentWord.toLowerCase().equals(null))
						{
							String translated = dictionaryDb.translate(currentWord.toLowerCase());
							try {
								getCurrentInputConnection().deleteSurroundingText(currentWord.length()+1, 0);

							}
							catch (NullPointerException e) {

							}

							// The translation is set as composing text and then finished, which
							// commits it with its trailing space.
							getCurrentInputConnection().setComposingText(translated+" ", 1);
						}
						else {
							getCurrentInputConnection().deleteSurroundingText(currentWord.length(), 1);
						}
						getCurrentInputConnection().finishComposingText();
					}

				}
			}
			// Every space ends the word.
			if (keyCode == 32) {
			currentWord = "";
				composingText = new StringBuilder();
			}
		if (!emailMode) {
			updateShiftState(getCurrentInputEditorInfo());
		}
    }

    /**
     * Character.toChars also handles code points above U+FFFF. A negative key code makes it throw,
     * and that exception, like a missing connection, is ignored.
     */
    private void commitCodePoint(int codePoint) {
    	try {
    		getCurrentInputConnection().commitText(String.valueOf(Character.toChars(codePoint)), 1);
    	}
    	catch (Exception e) {
    	}
    }

	/**
	 * A fixed 70 ms pulse, built with VibrationEffect from API 26 on.
	 */
	private void vibrateKey(char primaryCode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			vibrator.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE));
		} else {
			vibrator.vibrate(70);
		}
	}


	/**
	 * The pending word is committed before hiding so it is not lost.
	 */
	private void hideInput() {
		commitComposing(getCurrentInputConnection());
		requestHideSelf(0);
		keyboardView.closing();

	}
	/**
	 * Plays the standard key click at half volume.
	 */
	private void playClickSound(char primaryCode) {
		AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
		am.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f);
	}
	/**
	 * Advances the shift state of the current layout. English letters go from unshifted to caps
	 * (email caps in email fields) and from caps back to unshifted; a shifted plain layout goes
	 * unshifted. English and Arabic symbol pages alternate with their second pages, or go to the
	 * keypad in numeric fields. Arabic letters alternate with their caps layout, setting or
	 * clearing shiftLocked, and the two Arabic email layouts alternate.
	 */
	private void cycleKeyboards(int primaryCode) {
		if (vibrateEnabled) {
			vibrateKey(((char) primaryCode));
		}
		if (soundEnabled) {
			playClickSound(((char) primaryCode));

		}
			if (keyboardView == null) {

				return;
			}
			// Captured once: both if-chains below compare against this value, so a layout set by
			// the first chain cannot also match the second.
			Keyboard keyboard = keyboardView.getKeyboard();
			// shiftActive means shift was turned on by updateShiftState or updateKeyboard;
			// pressing shift then clears it instead of moving to caps.
			if ((keyboard == qwertyEnglish)) {
				if (shiftActive) {
					keyboardView.setKeyboard(qwertyEnglish);
					keyboardView.setShifted(false);
					capsPending = false;
					shiftActive = false;
				} else {
					if ((emailMode) ) {
						keyboardView.setKeyboard(englishEmailCaps);
					} else {
						keyboardView.setKeyboard(qwertyEnglishCaps);
					}
					capsPending = false;
				}

			}
			else if ((keyboard == qwertyEnglishCaps))
			{
				keyboardView.setKeyboard(qwertyEnglish);
				capsPending = false;

			}

			else if ((keyboard == symbolsEnglish))

			{
				if (numericMode) {
					keyboardView.setKeyboard(keypadNumeric);

				} else {
					keyboardView.setKeyboard(symbolsEnglish2);
				}

			}
			if ((keyboard == englishEmail) )
			{
				if (shiftActive){
					keyboardView.setKeyboard(englishEmail);
					keyboardView.setShifted(false);
					capsPending = false;
					shiftActive = false;
				}
				else
				{
					keyboardView.setKeyboard(englishEmailCaps);
					capsPending = false;

				}

			}
			else if ((keyboard == englishEmailCaps))
			{
				keyboardView.setKeyboard(englishEmail);
				capsPending = false;

			}

			else if ((keyboard == symbolsEngAlt)) {
				if (numericMode)
				{
					keyboardView.setKeyboard(keypadNumeric);

				}
				else
				{
					keyboardView.setKeyboard(symbolsEngAlt2);
				}
			}
			else if ((keyboard == symbolsEnglish2)) {
				if (numericMode)
				{
					keyboardView.setKeyboard(keypadNumeric);

				}
				else
				{
					keyboardView.setKeyboard(symbolsEnglish);
				}
			}
			else if ((keyboard == symbolsArabic)) {
				if (numericMode)
				{
					keyboardView.setKeyboard(keypadNumeric);

				}
				else
				{
					keyboardView.setKeyboard(symbolsArabic2);
				}
			}
			else if ((keyboard == symbolsArabic2)) {
				if (numericMode)
				{
					keyboardView.setKeyboard(keypadNumeric);

				}
				else
				{
					keyboardView.setKeyboard(symbolsArabic);
				}
			}
			else if ((keyboard == qwertyArabic)) {
				keyboardView.setKeyboard(qwertyArabicCaps);
				shiftLocked = true;
			}
			else if ((keyboard == qwertyArabicCaps)) {
				keyboardView.setKeyboard(qwertyArabic);
				shiftLocked = false;
			}

			else if ((keyboard == arabicEmail)) {
				keyboardView.setKeyboard(arabicEmail2);
			}
			else if ((keyboard == arabicEmail2)) {
				keyboardView.setKeyboard(arabicEmail);
			}


	}

	/**
	 * Switches to language 0 and saves it: qwertyArabic, or arabicEmail in email fields.
	 */
	private void switchToLetters(int primaryCode) {




			if (vibrateEnabled) {
				vibrateKey(((char) primaryCode));
			}
			if (soundEnabled) {
				playClickSound(((char) primaryCode));

			}
			if (keyboardView == null) {
				return;
			}
			if (!emailMode) {
				keyboardView.setKeyboard(qwertyArabic);
				saveInputLanguage(0);
				inputLanguage = 0;
			} else {
				keyboardView.setKeyboard(arabicEmail);
				saveInputLanguage(0);
				inputLanguage = 0;
			}


		}

	/**
	 * Switches to language 1 and saves it, clearing shiftLocked; callers give the feedback.
	 */
	private void switchToEnglish(int i) {
		if (keyboardView == null) {
			return;
		}
		if (!emailMode) {
			keyboardView.setKeyboard(qwertyEnglish);
			saveInputLanguage(1);
			inputLanguage=1;
		} else {
			keyboardView.setKeyboard(englishEmail);
			saveInputLanguage(1);
			inputLanguage=1;
		}
		shiftLocked=false;

	}

	/**
	 * Shows the emoji key layout.
	 */
	private void switchToEmojiKeys(int primaryCode){
		if (vibrateEnabled) {
			vibrateKey(((char) primaryCode));
		}
		if (soundEnabled) {
			playClickSound(((char) primaryCode));

		}
		if (keyboardView == null) {
			return;
		}
		keyboardView.setKeyboard(qwertyEmoji);
	}

	/**
	 * Shows the English shift layout and sets capsPending, so onKey keeps this layout after an
	 * uppercase letter.
	 */
	private void switchToShiftKeys(int primaryCode) {
		if (vibrateEnabled) {
			vibrateKey(((char) primaryCode));
		}
		if (soundEnabled) {
			playClickSound(((char) primaryCode));

		}
			if ((!(emailMode))) {
				keyboardView.setKeyboard(qwertyEnglishShift);
				capsPending = true;
			} else {
				keyboardView.setKeyboard(englishShiftEmail);
				capsPending = true;

			}


	}
	/**
	 * English symbols, or the keypad in numeric fields.
	 */
	private void switchToEnglishSymbols(int primaryCode) {
		if (vibrateEnabled) {
			vibrateKey(((char) primaryCode));
		}
		if (soundEnabled) {
			playClickSound(((char) primaryCode));

		}

			if (keyboardView == null) {

				return;
			}
			if (numericMode) {
				keyboardView.setKeyboard(keypadNumeric);

			} else {
				keyboardView.setKeyboard(symbolsEnglish);
			}

	}
	/**
	 * urduSymbols, or the keypad in numeric fields.
	 */
	private void switchToSymbols(int primaryCode) {

		if (vibrateEnabled) {
			vibrateKey(((char) primaryCode));
		}
		if (soundEnabled) {
			playClickSound(((char) primaryCode));

		}
			if (keyboardView == null) {

				return;
			}
			if (numericMode) {
				keyboardView.setKeyboard(keypadNumeric);

			} else {
				keyboardView.setKeyboard(urduSymbols);
			}

	}
	/**
	 * symbolsArabicAlt is built from the same XML as symbolsArabic2 but is a separate object, so
	 * the identity tests in cycleKeyboards and toggleShift treat them as different layouts.
	 */
	private void switchToArabicSymbols() {




			if (keyboardView == null) {

				return;
			}
			keyboardView.setKeyboard(symbolsArabicAlt);
	}
	/**
	 * Shift for the Arabic side. qwertyArabic and arabicEmail go to their caps forms with
	 * shiftLocked set, and symbolsArabicAlt returns to a caps letter layout. Both ifs test the
	 * keyboard captured before any change.
	 */
	private void toggleShift(int primaryCode) {
		if (vibrateEnabled) {
			vibrateKey(((char) primaryCode));
		}
		if (soundEnabled) {
			playClickSound(((char) primaryCode));
		}
		if (keyboardView == null) {
			return;
		}
		Keyboard keyboard = keyboardView.getKeyboard();
		if (keyboard == qwertyArabic) {
			keyboardView.setKeyboard(qwertyArabicCaps);
			shiftLocked = true;
		}
		if (keyboard == arabicEmail) {
			keyboardView.setKeyboard(arabicEmail2);
			shiftLocked = true;
		} else if (keyboard == qwertyEmoji) {
			keyboardView.setKeyboard(qwertyEmoji);
		} else if (keyboard == symbolsArabicAlt) {
			if (emailMode) {
				keyboardView.setKeyboard(arabicEmail2);
			} else {
				keyboardView.setKeyboard(qwertyArabicCaps);
			}
			shiftLocked = false;
		}
	}
	/**
	 * Toggles between letters and Arabic symbols. Any non-symbol layout goes to symbolsArabic, or
	 * to the keypad in numeric fields. Any of the three symbol layouts goes back to qwertyArabic,
	 * or to arabicEmail in email fields. symbolsArabic is unshifted before it is shown, and
	 * shiftLocked is cleared.
	 */
	private void toggleArabicSymbols(int primaryCode) {
		if (vibrateEnabled) {
			vibrateKey(((char) primaryCode));
		}
		if (soundEnabled) {
			playClickSound(((char) primaryCode));
		}
		if (keyboardView == null) {
			return;
		}
		Keyboard keyboard = keyboardView.getKeyboard();
		Keyboard nextKeyboard;
		if (keyboard != symbolsArabic && keyboard != symbolsArabic2 && keyboard != urduSymbols) {
			if (numericMode) {
				nextKeyboard = keypadNumeric;
			} else {
				nextKeyboard = symbolsArabic;
			}
		} else if (!emailMode) {
			nextKeyboard = qwertyArabic;
		} else {
			nextKeyboard = arabicEmail;
		}
		if (nextKeyboard == symbolsArabic) {
			nextKeyboard.setShifted(false);
		}
		keyboardView.setKeyboard(nextKeyboard);
		if (shiftLocked) {
			shiftLocked = false;
		}
	}
	/**
	 * Domain suffix keys, each committed through onText.
	 */
	private void commitDotCoUs(int primaryCode) {
		onText(".co.us");
	}
	private void commitDotCom(int primaryCode) {
		onText(".com");
	}
	private void commitDotGov(int primaryCode) {
		onText(".gov");
	}
	private void commitDotGoUs(int primaryCode) {
		onText(".go.us");
	}
	private void commitDotNet(int primaryCode) {
		onText(".net");
	}
	private void commitDotOrg(int primaryCode) {
		onText(".org");
	}
	private void commitDotOrUs(int primaryCode) {
		onText(".or.us");
	}
	private void commitDotUs(int primaryCode) {
		onText(".us");
	}
	private void commitDotEdu(int primaryCode) {
		onText(".edu");
	}
	/**
	 * Handles enter. The editor's action bits are masked together with IME_FLAG_NO_ENTER_ACTION,
	 * so when that flag is set the value matches no action and a newline is typed instead. For
	 * example, imeOptions of IME_ACTION_SEARCH (3) runs search, while the same value with the flag
	 * (0x40000000) added falls to default. With prediction on, the pending word is committed
	 * before the action.
	 */
	private void performEnterAction(int primaryCode) {
		if (vibrateEnabled) {
			vibrateKey(((char) primaryCode));
		}
		if (soundEnabled) {
			playClickSound(((char) primaryCode));

		}
		InputConnection inputConnection = getCurrentInputConnection();
		EditorInfo editorInfo = getCurrentInputEditorInfo();
		switch (editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
			case EditorInfo.IME_ACTION_GO:
				// The callers here pass 10, which is not a word char, so the branches that commit
				// the pending word run.
				if (predictionEnabled) {
					if (isWordChar(primaryCode)) {
						composingText.append((char) primaryCode);
						updateComposingText();
						inputConnection.performEditorAction(EditorInfo.IME_ACTION_GO);
					} else if (autoCompleteEnabled) {
						getCurrentInputConnection().commitText(composingText, 1);
						inputConnection.performEditorAction(EditorInfo.IME_ACTION_GO);
					} else {
						getCurrentInputConnection().commitText(composingText, 1);
						inputConnection.performEditorAction(EditorInfo.IME_ACTION_GO);
					}
				} else {
					inputConnection.performEditorAction(EditorInfo.IME_ACTION_GO);
				}
				break;
			case EditorInfo.IME_ACTION_SEARCH:
				if (predictionEnabled) {
					if (isWordChar(primaryCode)) {
						composingText.append((char) primaryCode);
						updateComposingText();
						inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEARCH);

					} else if (autoCompleteEnabled) {
						getCurrentInputConnection().commitText(composingText, 1);
						inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
					} else {
						getCurrentInputConnection().commitText(composingText, 1);
						inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
					}
				} else {
					inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
				}
				break;
			case EditorInfo.IME_ACTION_SEND:
				if (predictionEnabled) {
					if (isWordChar(primaryCode)) {
						composingText.append((char) primaryCode);
						updateComposingText();
						inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEND);
					} else if (autoCompleteEnabled) {
						getCurrentInputConnection().commitText(composingText, 1);
						inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEND);
					} else {
						getCurrentInputConnection().commitText(composingText, 1);
						inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEND);
					}
				} else {
					inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEND);
				}
				break;
			case EditorInfo.IME_ACTION_NEXT:
				if (predictionEnabled) {
					if (isWordChar(primaryCode)) {
						composingText.append((char) primaryCode);
						updateComposingText();
						inputConnection.performEditorAction(EditorInfo.IME_ACTION_NEXT);
					} else if (autoCompleteEnabled) {
						getCurrentInputConnection().commitText(composingText, 1);
						inputConnection.performEditorAction(EditorInfo.IME_ACTION_NEXT);
					} else {
						getCurrentInputConnection().commitText(composingText, 1);
						inputConnection.performEditorAction(EditorInfo.IME_ACTION_NEXT);
					}
				} else {
					inputConnection.performEditorAction(EditorInfo.IME_ACTION_NEXT);
				}
				break;
			case EditorInfo.IME_ACTION_DONE:
				if (predictionEnabled) {
					try {
						if (isWordChar(primaryCode)) {
							composingText.append((char) primaryCode);
							updateComposingText();
							inputConnection.performEditorAction(EditorInfo.IME_ACTION_DONE);
						} else if (autoCompleteEnabled) {
							// With auto-complete on, Done commits the top suggestion rather than
							// the raw word.
							commitComposing(getCurrentInputConnection());
							inputConnection.performEditorAction(EditorInfo.IME_ACTION_DONE);
						} else {
							getCurrentInputConnection().commitText(composingText, 1);
							inputConnection.performEditorAction(EditorInfo.IME_ACTION_DONE);
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				else {
					inputConnection.performEditorAction(EditorInfo.IME_ACTION_DONE);
				}

				break;
			default:


				// With no action, the pending word and then a newline are committed; without
				// prediction only the newline is committed.
				if (predictionEnabled) {
					try {
						if (isWordChar(primaryCode)) {
							composingText.append((char) primaryCode);
							inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
									KeyEvent.KEYCODE_ENTER));

							updateComposingText();
						} else if (autoCompleteEnabled) {
							getCurrentInputConnection().commitText(composingText, 1);
							commitCodePoint(primaryCode);
						} else {
							getCurrentInputConnection().commitText(composingText, 1);
							commitCodePoint(primaryCode);
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				else{
					getCurrentInputConnection().commitText(String.valueOf(Character.toChars(primaryCode)), 1);
				}
				break;
		}
	}

	/**
	 * Commits the top suggestion, or the raw word when there are no suggestions.
	 */
	private void commitComposing(InputConnection ic) {
		commitSuggestion(ic, 0);
	}
	/**
	 * Commits the pending word for a non-email field. It uses suggestions[selectedIndex] when that
	 * entry exists and the raw buffer otherwise, plus a trailing space when pendingSuggestionMode
	 * is ADD_SPACE. Committing replaces the field's composing region, but composingText itself is
	 * left to the caller or to onUpdateSelection. For example, buffer "helo" with suggestions
	 * ["hello", "help"] and index 1 under ADD_SPACE commits "help ".
	 */
	private void commitSuggestion(InputConnection ic, int selectedIndex) {
		if (composingText.length() > 0) {
			if (!emailMode) {

				currentWord = String.valueOf(composingText);
				showPredictions();
				if (suggestions != null && suggestions.size() > selectedIndex) {
				currentWord = suggestions.get(selectedIndex);
					if (pendingSuggestionMode == "ADD_SPACE") {
						ic.commitText(currentWord + " ", 1);
						pendingSuggestionMode = "";
					} else {
						ic.commitText(currentWord, 1);

					}

				} else {
					ic.commitText(composingText, 1);
				}
			} else {
				hidePredictions();
			}
		} else {
			hidePredictions();
		}
	}


	/**
	 * Shows the English letter layout and clears shiftLocked, except in numeric fields. Feedback
	 * is given only for the -12 key; letters get their feedback from commitCharacter.
	 */
	private void switchToLetterKeys(int primaryCode) {
		if(!numericMode){
			if (primaryCode == -12) {

				if (vibrateEnabled) {
					vibrateKey(((char) primaryCode));
				}
				if (soundEnabled) {
					playClickSound(((char) primaryCode));

				}

			}
			if ((!(emailMode))) {
				keyboardView.setKeyboard(qwertyEnglish);
				shiftLocked=false;
			} else {
				keyboardView.setKeyboard(englishEmail);
				shiftLocked=false;
			}
		}

	}

	/**
	 * Sets shift for the English letter layout in language 1. capsPending is true when auto-caps
	 * is on or the field's caps mode at the cursor is non-zero, and then shift goes on. Otherwise
	 * a non-empty field turns shift off, and an empty field flips it: on if this service had not
	 * turned it on, off if it had. A field that cannot be read follows the same flip.
	 */
	private void updateShiftState(EditorInfo info) {
		if (inputLanguage == 1 && info != null) {
			if (keyboardView != null && qwertyEnglish == keyboardView.getKeyboard()) {
				EditorInfo editorInfo = getCurrentInputEditorInfo();
				int capsMode;
				if (editorInfo != null && editorInfo.inputType != 0) {
					try {
						capsMode = getCurrentInputConnection().getCursorCapsMode(info.inputType);
					} catch (NullPointerException e) {
						e.printStackTrace();
						capsMode = 0;
					}
				} else {
					capsMode = 0;
				}
				capsPending = autoCapsEnabled || capsMode != 0;
				if (capsPending) {
					if (!shiftActive && !emailMode) {
						keyboardView.setShifted(true);
						shiftActive = capsPending;
					}
				} else {
					try {
						if (!emailMode) {
							if (getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text
									.toString().length() > 0) {
								keyboardView.setShifted(false);
								shiftActive = false;
							} else if (!shiftActive && !emailMode) {
								keyboardView.setShifted(true);
								shiftActive = true;
							} else {
								keyboardView.setShifted(false);
								shiftActive = false;
							}
						}
					} catch (NullPointerException e) {
						if (!shiftActive && !emailMode) {
							keyboardView.setShifted(true);
							shiftActive = true;
						} else {
							keyboardView.setShifted(false);
							shiftActive = false;
						}
					} catch (Exception e) {
						if (!shiftActive && !emailMode) {
							keyboardView.setShifted(true);
							shiftActive = true;
						} else {
							keyboardView.setShifted(false);
							shiftActive = false;
						}
					}
				}
			}
		}
	}

	/**
	 * Used at input start for web edit text fields: it sets shift to the given value on the
	 * English letter layout, in either language. capsPending is computed as in updateShiftState
	 * but forced false for that variation.
	 */
	private void applyShiftForInput(EditorInfo info, Boolean shifted) {
		if (info != null) {
			if (keyboardView != null && qwertyEnglish == keyboardView.getKeyboard()) {
				EditorInfo editorInfo = getCurrentInputEditorInfo();
				int capsMode;
				if (editorInfo != null && editorInfo.inputType != 0) {
					try {
						capsMode = getCurrentInputConnection().getCursorCapsMode(info.inputType);
					} catch (NullPointerException e) {
						e.printStackTrace();
						capsMode = 0;
					}
				} else {
					capsMode = 0;
				}
				capsPending = autoCapsEnabled || capsMode != 0;
				if ((info.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
					capsPending = false;
				}
				if (!emailMode) {
					keyboardView.setShifted(shifted);
				}
			}
		}
	}

	/**
	 * Same lookup as updateComposingSuggestions, but it only toggles the candidate bar instead of
	 * filling the prediction strip.
	 */
	private void updateComposingText() {
		getCurrentInputConnection().setComposingText(composingText,1);
		String lookup = composingText.toString().toLowerCase();
		suggestions = dictionary.lookup(lookup);

		for (int i = 0; i < suggestions.size(); ++i) {
			suggestions.set(i, SuggestionMatcher.match(composingText.toString(), suggestions.get(i)));
		}
		showCandidates(suggestions, null, true, true);
	}

	/**
	 * The prediction strip and the buttons_top row share one place and swap visibility; INVISIBLE
	 * keeps the space reserved. A call made before the views exist ends in an exception that is
	 * only printed.
	 */
	private void hidePredictions() {
		try {if (!(predictionView.equals(null))) {
			predictionView.setVisibility(View.INVISIBLE);
			buttonsTopLayout.setVisibility(View.VISIBLE);

		}
		}
		catch (Exception e) {
				e.printStackTrace();
			}
	}
	private void showPredictions() {
		try {if (!(predictionView.equals(null))) {
			predictionView.setVisibility(View.VISIBLE);
			buttonsTopLayout.setVisibility(View.INVISIBLE);
		}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends the word to the Google Input Tools transliteration service and, when an answer
	 * arrives, replaces the word and its trailing space in the field. The request runs
	 * asynchronously, so text typed before the answer arrives stays after the replaced word.
	 */
	public void transliterateWord(final String word) {
		RequestQueue queue = VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();

		StringBuilder urlBuilder = new StringBuilder();
		// The URL is the stored transliteration_url_pref value, or the resource default, followed
		// by the UTF-8 URL-encoded word.
		urlBuilder.append(PrefsHelper.getInstance().getString(getResources().getString(R.string.transliteration_url_pref), getResources().getString(R.string.transliteration_url), getApplicationContext()));
		try {
			urlBuilder.append(URLEncoder.encode(word, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		final String url = urlBuilder.toString();
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// An empty body is ignored; the first spelling in the nested array becomes
						// the replacement.
						if (!response.equals("")) {
							try {
								JSONArray spellings = new JSONArray(response).getJSONArray(1).getJSONArray(0).getJSONArray(1);
								composingText = new StringBuilder();

								String txtExisting = getCurrentInputConnection().
										getExtractedText(new ExtractedTextRequest(),0).text
										.toString();
								String textBeforeWord = txtExisting.split(word)[0];
								// Typing may have gone on meanwhile: the word is its last match before
								// the cursor, and the cursor goes right after it for the replacement.
								String beforeCursor = getCurrentInputConnection().getTextBeforeCursor(txtExisting.length(), 0).toString();
								// For example, with "hi there x" before the cursor and the word
								// "there", lastIndexOf finds 3, so wordEnd is 3 + 5 + 1 = 9, just
								// after the space.
								int wordEnd = beforeCursor.lastIndexOf(word + " ") + word.length() + 1;
								getCurrentInputConnection().finishComposingText();
								getCurrentInputConnection().setSelection(wordEnd, wordEnd);
								// In gmailMode, a word whose first match is at the very start of
								// the field is handled differently. The result is committed first
								// with the cursor left before it, the word and its space before it
								// are deleted, and the cursor is moved past the inserted text.
								if(gmailMode){

									if (textBeforeWord == null || textBeforeWord.isEmpty()
											|| textBeforeWord.length() <= 0) {

										InputConnection inputConnection = getCurrentInputConnection();
										StringBuilder committed = new StringBuilder();
										committed.append(spellings.getString(0));
										committed.append(" ");
										inputConnection.commitText(committed.toString(), 0);
										getCurrentInputConnection().deleteSurroundingText(word.length()+1, 0);
										getCurrentInputConnection().finishComposingText();

										ExtractedText info = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);

										if (info == null) {
											return;
										}
										CharSequence text = info.text;
										if (text == null) {
											return;
										}
										inputConnection.setSelection(committed.length(), committed.length());



									}
									else{
										getCurrentInputConnection().deleteSurroundingText(word.length()+1, 0);
										getCurrentInputConnection().setComposingText(spellings.getString(0) + " ", 1);
										getCurrentInputConnection().finishComposingText();
									}
								}
								else {
									getCurrentInputConnection().deleteSurroundingText(word.length() + 1, 0);
									getCurrentInputConnection().setComposingText(spellings.getString(0) + " ", 1);
									getCurrentInputConnection().finishComposingText();

								}

								// The cursor returns after the text typed since the request.
								int cursor = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.length()
										- (txtExisting.length() - beforeCursor.length());
								// For example, if three chars followed the cursor when the answer
								// arrived, the cursor ends three chars before the new end of the
								// text.
								getCurrentInputConnection().setSelection(cursor, cursor);

								// The pair is stored so that the offline branch of commitCharacter
								// can translate the word later.
								dictionaryDb.insertTranslation(word.toLowerCase(), spellings.getString(0));
							} catch (JSONException e) {
								// A malformed answer, a missing connection or unreadable text ends
								// the replacement without changing anything further.
								e.printStackTrace();
							}
							catch (NullPointerException e) {
								e.printStackTrace();
							}
							catch (ArrayIndexOutOfBoundsException ex) {
								ex.printStackTrace();
							}
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d("Volley", "onErrorResponse: " + error);
					}
				}
		);

		queue.add(stringRequest);
	}
	/**
	 * Adapter for the prediction strip. It holds the caller's list itself, so clearItems empties
	 * that same list.
	 */
	public class PredictionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private List<String> items;
		private int textColor;
		public PredictionAdapter(List<String> items, Context context, Drawable keyBackground, int textColor) {
			this.items = items;
			this.textColor=textColor;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_country, parent, false);
			return new PredictionHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			if (holder instanceof PredictionHolder) {
				final PredictionHolder predictionHolder = (PredictionHolder) holder;

				predictionHolder.label.setTextColor(textColor);
				predictionHolder.label.setText(items.get(position));
			}

		}


		@Override
		public int getItemCount() {
			return items.size();
		}
		public class PredictionHolder extends RecyclerView.ViewHolder {

			private TextView label;

			public PredictionHolder(View itemView) {
				super(itemView);

				label = (TextView) itemView.findViewById(R.id.words);

				// A tap picks by adapter position. pickSuggestion resolves that position in the
				// suggestions field, which is the list shown when updateComposingSuggestions built
				// the strip.
				label.setOnClickListener(new OnClickListener() {
					@Override

					public void onClick(View v) {
						predictionClicked = true;
						pickSuggestion(getAdapterPosition());


					}
				});
			}


		}
		public void clearItems() {
			items.clear();
			notifyDataSetChanged();
		}



	}

	/**
	 * Fits the clipboard panel under the menu bar: an input view 900 px high with a 120 px menu
	 * bar gives the panel 780 px.
	 */
	private void resizeClipboardPanel() {
		ViewGroup.LayoutParams clipParams = clipboardLayout.getLayoutParams();
		clipParams.height = inputRoot.getHeight() - menuLayout.getHeight();
		clipParams.width = inputRoot.getWidth();
		clipboardLayout.setLayoutParams(clipParams);

	}
	/**
	 * Load the vibrate and sound settings from the preferences.
	 */
	private void loadVibrateSound(SharedPreferences preferences) {
		// Vibration defaults to off and sound to on; the sound flag is read from the service's own
		// prefs, which are the same default preferences.
		vibrateEnabled = preferences.getBoolean("prefVibrate", false);
		soundEnabled = prefs.getBoolean("prefSound", true);
	}
	private void loadTranslateIcon(SharedPreferences preferences) {
		// Only the icon is updated; the switch is set separately in onCreateInputView.
		boolean translateIconActive = preferences.getBoolean("prefTranslate", false);
		if(translateIconActive){
			translateIcon.setImageResource(R.drawable.transliterate_active);
		}else{
			translateIcon.setImageResource(R.drawable.transliterate_inactive);
		}
	}

	private void loadKeyPreview(SharedPreferences preferences) {
		// Defaults to on.
		keyPreviewEnabled = prefs.getBoolean("prefKeyPreview", true);
	}
	private void loadAutoComplete(SharedPreferences preferences) {
		// Defaults to off.
		autoCompleteEnabled = prefs.getBoolean("prefAutoComplate", false);
	}
	private void loadPrediction(SharedPreferences preferences) {
		// Defaults to on; turning it off hides the strip.
		predictionEnabled = prefs.getBoolean("prefPrediction", true);
		if (!predictionEnabled) {
			hidePredictions();
		}
	}
	/**
	 * Any preference change reloads the feedback, preview, auto-complete and prediction flags; the
	 * translate icon is loaded only when the view is built.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		loadVibrateSound(preferences);
		loadKeyPreview(preferences);
		loadAutoComplete(preferences);
		loadPrediction(preferences);
	}
	/**
	 * Only used in fullscreen mode. The editor's completions are kept for pickCandidate, and their
	 * texts, skipping null entries, decide whether the candidate bar shows.
	 */
	@Override
	public void onDisplayCompletions(CompletionInfo[] completions) {
		if (fullscreenMode) {
			this.completions = completions;
			if (completions == null) {
				showCandidates(null, null, false, false);
				return;
			}
			List<String> stringList = new ArrayList<String>();
			for (int i = 0; i < completions.length; i++) {
				CompletionInfo ci = completions[i];
				if (ci != null) {
					stringList.add(ci.getText().toString());
				}
			}

			showCandidates(stringList, null, true, true);
		}

	}
	/**
	 * Builds every layout from XML. The first call always builds, because qwertyArabic is still
	 * null; later calls rebuild only when the maximum width has changed. Each layout is a separate
	 * object, and the switching code compares layouts by identity.
	 */
	@Override
	public void onInitializeInterface() {
		if (qwertyArabic != null) {
			// Configuration change can in some cases cause a keyboard switch
			int displayWidth = getMaxWidth();
			if (displayWidth == cachedMaxWidth) {
				return;
			}
			cachedMaxWidth = displayWidth;
		}
		qwertyArabic = new KeyboardLayout(this, R.xml.qwerty_arb);
		arabicEmail = new KeyboardLayout(this, R.xml.arabic_email);
		qwertyArabicCaps = new KeyboardLayout(this, R.xml.qwerty_arb_c);
		arabicEmail2 = new KeyboardLayout(this, R.xml.arabic_email2);
		symbolsArabic = new KeyboardLayout(this, R.xml.symbols_arabic);
		symbolsArabic2 = new KeyboardLayout(this, R.xml.symbols_arabic2);
		urduSymbols = new KeyboardLayout(this,R.xml.urdu_symbols);
		symbolsEnglish = new KeyboardLayout(this, R.xml.symbols_eng);
		symbolsEnglish2 = new KeyboardLayout(this, R.xml.symbols_eng2);
		keypadNumeric = new KeyboardLayout(this, R.xml.keypad_num);
		qwertyEnglish = new KeyboardLayout(this, R.xml.qwerty_eng);
		englishEmail = new KeyboardLayout(this, R.xml.eng_email);
		qwertyEnglishCaps = new KeyboardLayout(this, R.xml.qwerty_eng_c);
		englishEmailCaps = new KeyboardLayout(this, R.xml.eng_c_email);
		qwertyEnglishShift = new KeyboardLayout(this, R.xml.qwerty_eng_shift);
		englishShiftEmail = new KeyboardLayout(this, R.xml.eng_shift_email);
		qwertyEmoji = new KeyboardLayout(this, R.xml.qwerty_emoji);
		symbolsArabicAlt = new KeyboardLayout(this,R.xml.symbols_arabic2);
		clipStore = new ClipboardDbHelper(this);
		dictionaryDb = new DictionaryDbHelper(this.getApplicationContext());
	}
	/**
	 * Resets per-field state and picks mode and layout from the input type class. composingText is
	 * replaced, metaState is zeroed unless restarting, prediction is forced on and fullscreen off.
	 * Number, date and phone classes use the keypad. Text fields reload the prediction preference,
	 * detect the email and web edit text variations and set shift. Other classes use the letters
	 * of the current language.
	 */
	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {
		super.onStartInput(attribute, restarting);

		currentEditorInfo = attribute;
		composingText = new StringBuilder();
		updateCandidates();
		if (!restarting) {
			metaState = 0;
		}
		// Prediction is forced on here; only text fields reload the preference below, so other
		// classes keep it on.
		predictionEnabled = true;
		fullscreenMode = false;
		completions = null;
	switch (currentEditorInfo.inputType & InputType.TYPE_MASK_CLASS) {
			case InputType.TYPE_CLASS_NUMBER:
			case InputType.TYPE_CLASS_DATETIME:
			case InputType.TYPE_CLASS_PHONE:
				// Numbers, dates and phones default to the numeric keypad.
				numericMode = true;
				currentKeyboard = keypadNumeric;
				break;

			case InputType.TYPE_CLASS_TEXT:
				// This is general text editing.
				numericMode = false;
				hidePredictions();

				if (inputLanguage == 0) {
					currentKeyboard = qwertyArabic;
				} else {
					currentKeyboard = qwertyEnglish;
				}
				loadPrediction(prefs);
				// Variation bits only. The email address variations switch to the English email
				// layout and set emailMode; the stored language stays for the other fields.
				inputClass = currentEditorInfo.inputType & InputType.TYPE_MASK_VARIATION;
				// switchToEnglish saves language 1, so the stored language is written back right
				// after. onStartInputView then shows English for this email field while other
				// fields keep the saved choice.
				if (inputClass == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS || inputClass == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
					int storedLanguage = prefs.getInt("INPUT_LANGUAGE", 0);
					switchToEnglish(-15);
					saveInputLanguage(storedLanguage);
					emailMode = true;
				}
				else {
					emailMode = false;
				}

				// Fullscreen completions are used only for auto-complete fields while the input
				// method is fullscreen.
				if ((currentEditorInfo.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
					fullscreenMode = isFullscreenMode();
				}

				// webEditTextVariation holds the web edit text variation, so this matches the same
				// fields as the check below.
				if (inputClass == webEditTextVariation) {
					gmailMode = true;
				} else {
					gmailMode = false;
				}

				if (inputClass == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
					// Web edit text fields start unshifted; other text fields get the usual caps
					// rules.
					applyShiftForInput(currentEditorInfo, false);
				} else {
					updateShiftState(currentEditorInfo);
				}
				break;

			case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
			case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
				if (inputLanguage == 0) {
					currentKeyboard = arabicEmail;
				} else {
					currentKeyboard = englishEmail;
				}
				emailMode = true;

				break;

			default:
				// For all unknown input types, default to the alphabetic
				// keyboard with no special features.
				numericMode = false;
				hidePredictions();

				if (inputLanguage == 0) {

					if (emailMode) {
						currentKeyboard = arabicEmail;
					}
					else {
						currentKeyboard = qwertyArabic;
					}
				} else {

					if (emailMode) {
						currentKeyboard = englishEmail;
					}
					else {
						currentKeyboard = qwertyEnglish;
					}
				}
				try {
					updateShiftState(currentEditorInfo);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
		}
		// The chosen layout receives the field's IME options.
		currentKeyboard.applyImeOptions(getResources(),
				currentEditorInfo.imeOptions);

	}
	/**
	 * Runs each time the keyboard is shown. It refreshes the locale, closes the clipboard panel,
	 * the alert popup and the other popups, recomputes gmailMode and inputLanguage, and updates
	 * the layout. When the theme-selected preference is set, the whole view is rebuilt by
	 * onCreateInputView and installed with setInputView. The flag is cleared at the end, so the
	 * rebuild happens once per change.
	 */
	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) {
		super.onStartInputView(attribute, restarting);

		currentEditorInfo = attribute;
		isThaiLanguage = defaultPrefs.getBoolean(getResources().getString(R.string.language_en), false);
		if (!defaultPrefs.getBoolean(getResources().getString(R.string.language_en), false)) {
			setLocale("en");

		} else {
			setLocale("th");

		}


		keyboardView.setVisibility(View.VISIBLE);
		clipboardLayout.setVisibility(View.GONE);
		// Each showing starts on the keys, with the clipboard panel hidden.
		clipboardShown = false;

		if(alertShowing)
		{
			alertPopup.dismiss();
			alertShowing = false;
			clipboardShown = true;
		}
		if(emojiPopup.isShowing()){
			emojiPopup.dismiss();
		}
		if(speechPopup.isShowing()){
			speechPopup.dismiss();
		}
		
		currentPackage = getCurrentInputEditorInfo().packageName;
		
		// gmailMode stays true only when onStartInput set it and the editor package equals this
		// string.
		if (gmailMode && (currentPackage.equalsIgnoreCase("com.google.android.gm"))) {
			gmailMode=true;
		} else {
			gmailMode= false;
		}
		// Email fields use language 1 here; other fields use the saved language.
		inputLanguage = emailMode ? 1 : prefs.getInt("INPUT_LANGUAGE", 0);
		updateKeyboard();
		// PrefsHelper supplies both the theme-selected flag and the theme number.
		if(PrefsHelper.getInstance().getBoolean(
				getResources().getString(
						R.string.theme_selected_pref), false, getApplicationContext())) {
			inputRoot.removeAllViews();
			switch (PrefsHelper.getInstance().getInt(
					getResources().getString(R.string.theme_pref), 2, getApplicationContext())) {
				case 0:
					inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input, null);
					keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
					break;
				case 1:
					inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_1, null);
					keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
					break;
				case 2:
					inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_2, null);
					keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
					break;
				case 3:
					inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_3, null);
					keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);

					break;
				case 4:
					inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_4, null);
					keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);

					break;
				case 5:
					inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_5, null);
					keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);

					break;
				case 6:
					inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_6, null);
					keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
					break;
				case 7:
					inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_7, null);
					keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);

					break;
				case 8:
					inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_8, null);
					keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
					break;
				case 9:
					inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_9, null);
					keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);

					break;
				case 10:
					inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_10, null);
					keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
					break;
				case 11:
					inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_11, null);
					keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
					break;
				case 12:
					inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_12, null);
					keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);

					break;
				case 13:
					inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_13, null);
					keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);

					break;
				case 14:
					inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_14, null);
					keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
					break;
				case 15:
					inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_15, null);
					keyboardView = (LatinKeyboardView_st) inputRoot.findViewById(R.id.urduSimple);
					break;
			}
			setInputView(onCreateInputView());
			// closing resets the popups of the newly installed keyboard view.
			keyboardView.closing();
		}
		PrefsHelper.getInstance().putBoolean2(getResources().getString(R.string.theme_selected_pref), false, getApplicationContext());
	}
	@Override
	public void onTaskRemoved(Intent rootIntent) {
	}
	public void clearTypingState() {
	}
	/**
	 * Opens the settings activity in a new task, which a service context needs, with the mainAct
	 * extra set to false.
	 */
	private void openSettings() {

		Intent i = new Intent(SoftKeyboard_st.this, Settings_Act.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra(getResources().getString(R.string.mainAct), false);

		startActivity (i);

	}

	/**
	 * Clears the pending word when input ends. Because composingText has just been replaced, its
	 * length is 0 at the check below: the candidate bar hides and numericMode is set.
	 */
	@Override
	public void onFinishInput() {
		super.onFinishInput();
		composingText = new StringBuilder();
		updateCandidates();

		if (composingText.length() > 0) {
			setCandidatesViewShown(true);
			numericMode = false;
		} else {
			setCandidatesViewShown(false);
			numericMode = true;
		}
		currentKeyboard = qwertyArabic;
		if (keyboardView != null) {

			keyboardView.closing();

		}
	}


	/**
	 * Recognition listener set on activeRecognizer in onCreate. It updates the listening flag and
	 * the status text, and onError stops the bar animation and dismisses the popup. Results are
	 * committed by commitSpeechResult from the progress view listener set in
	 * startSpeechRecognition.
	 */
	protected class SpeechListener implements RecognitionListener {
		@Override
		public void onRmsChanged(float rmsdB) {
		}
		@Override
		public void onBeginningOfSpeech() {
			if (inputLanguage == 0) {
				speechPopup.setStatus(false,getResources().getString(R.string.listn_fa));
			} else {
				speechPopup.setStatus(false,getResources().getString(R.string.listn));
			}
			listening = true;

		}
		@Override
		public void onBufferReceived(byte[] buffer) {
		}
		@Override
		public void onEndOfSpeech() {
			listening = false;

		}
		@Override
		public void onError(int error) {
			speechProgressView.stop();
			speechPopup.dismiss();
		}
		@Override
		public void onEvent(int eventType, Bundle params) {
		}
		@Override
		public void onPartialResults(Bundle partialResults) {
		}
		@Override
		public void onReadyForSpeech(Bundle params) {
			Log.d("Recognition", "onReadyForSpeech");
		}
		@Override
		public void onResults(Bundle recognitionResults) {
		}

	}
	/**
	 * Fades a view out over 1000 ms and then sets it GONE; a null view is ignored.
	 */
	private static void fadeOutView(final View v) {
		Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(1000);
		fadeOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		try {
			v.startAnimation(fadeOut);
		} catch (NullPointerException e) {

		}
	}

	/**
	 * Starts one speech round. The popup's progress view gets the recognizer and a listener that
	 * shows the ready and error states and commits results. The intent asks for free-form speech
	 * and up to 3 results. Language 0 uses th-TH and needs a network; without one, a toast is
	 * shown and the panel is marked dismissed. Language 1 uses en-US without that check.
	 * setupSpeechPanel runs before startListening so the popup is sized and wired first.
	 */
	private void startSpeechRecognition() {
		speechProgressView = speechPopup.progressView;
		speechProgressView.setSpeechRecognizer(activeRecognizer);
		speechProgressView.setRecognitionListener(new com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter() {
			@Override
			public void onReadyForSpeech(Bundle bundle) {
				speechPopup.showReady();
				if (inputLanguage == 0) {
					speechPopup.setStatus(false,getResources().getString(R.string.listn_fa));
				} else {
					speechPopup.setStatus(false,getResources().getString(R.string.listn));
				}
				listening = false;
			}
			@Override
			public void onResults(Bundle results) {
				try {
					commitSpeechResult(results);
				} catch (Exception e) {
				}
				if (inputLanguage == 0) {
					speechPopup.setStatus(false,getResources().getString(R.string.press_listn_fa));
				} else {
					speechPopup.setStatus(false,getResources().getString(R.string.press_listn));
				}
				speechPopup.setResultReady(true);
			}
			@Override
			public void onError(int i) {
				speechPopup.setResultReady(false);
				if (inputLanguage==0) {
					speechPopup.setStatus(true, getResources().getString(R.string.error_recogniz_fa));
				}else {
					speechPopup.setStatus(true,getResources().getString(R.string.error_recogniz));
				}
			}
			@Override
			public void onEvent(int eventType, Bundle params) {
				super.onEvent(eventType, params);
			}
		});

		int[] colors = {
				ContextCompat.getColor(this, R.color.color1),
				ContextCompat.getColor(this, R.color.color2),
				ContextCompat.getColor(this, R.color.color3),
				ContextCompat.getColor(this, R.color.color4),
				ContextCompat.getColor(this, R.color.color5)
		};
		speechProgressView.setColors(colors);
		// Maximum height in dp for each of the five bars, matching the five colours.
		int[] heights = {20, 24, 18, 23, 16};
		speechProgressView.setBarMaxHeightsInDp(heights);
		speechProgressView.setCircleRadiusInDp(4);
		speechProgressView.setSpacingInDp(5);
		speechProgressView.setIdleStateAmplitudeInDp(4);
		speechProgressView.setRotationRadiusInDp(10);


		/* Configure the recognize speech intent */
		speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
				getApplicationContext().getPackageName());
		speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Up to three matches come back; commitSpeechResult uses the first.
		speechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
		if(inputLanguage==0){
			if(isNetworkAvailable()){
				speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "th-TH");
				speechPopup.showHint(getResources().getString(R.string.farsi_message));
				setupSpeechPanel();
				activeRecognizer.startListening(speechIntent);
				// Stopping and then playing restarts the animation.
				speechProgressView.stop();
				speechProgressView.play();
			}else {
				if(isThaiLanguage){
					Toast.makeText(toastContext,
							R.string.net_required_fa ,
							Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(toastContext,
							R.string.net_required ,
							Toast.LENGTH_SHORT).show();
				}
				SpeechPopup.dismissed = true;
			}
		}else{
			speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
			speechPopup.showHint(getResources().getString(R.string.Eng_message));
			setupSpeechPanel();
			activeRecognizer.startListening(speechIntent);
			speechProgressView.stop();
			speechProgressView.play();
		}
	}


	/**
	 * Commits the first returned match after any pending word, followed by a space.
	 * resultDelivered drops any further result for 500 ms. A missing result list throws here, and
	 * the caller swallows the exception.
	 */
	private void commitSpeechResult(Bundle recognitionResults) {
		if (!resultDelivered) {
			ArrayList<String> matches = recognitionResults
					.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			getCurrentInputConnection().commitText(composingText + matches.get(0) + " ", 1);
			resultDelivered = true;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run(){
					resultDelivered = false;

				}
			}, 500);
		}



		listening = false;
	}

	/**
	 * List adapter for clipboard rows. Its item count is fixed when it is built while the list is
	 * held by reference, so after each change the code binds a new adapter.
	 */
	public static class ClipboardAdapter extends BaseAdapter {
		final int count;
		ArrayList<ClipboardItem> items = new ArrayList<ClipboardItem>();
		private Context context;
		boolean useRowLayout;

		public ClipboardAdapter(Context context, ArrayList<ClipboardItem> items, boolean rowLayout) {
			this.context = context;
			count = items.size();
			this.items = items;
			this.useRowLayout = rowLayout;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View view, final ViewGroup viewGroup) {
			// Row views are reused through a ViewHolder kept in the view's tag.
			ViewHolder holder = null;
			if (view == null) {
				if (useRowLayout) {
					holder = new ViewHolder();
					view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_grid, viewGroup, false);
					holder.words = (TextView) view.findViewById(R.id.words);
					holder.deleteButton = (ImageView) view.findViewById(R.id.delete);
					view.setTag(holder);
				}
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Uses the static textColor of the current theme.
			holder.words.setTextColor(textColor);
			try {
				holder.words.setText(items.get(position).getText());
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}
			catch (OutOfMemoryError oome) {
				oome.printStackTrace();
			}

			catch (Exception e) {

			}
			// The delete icon tint follows the same theme table as textColor, with bg_color1 for
			// any other theme number.
			switch (themeIndex) {
				case 0:{
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.White));
					break;
				}
				case 1:{
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.Black));
					break;
				}
				case 2:{
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.Black));
					break;
				}
				case 3:{
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.White));
					break;

				}
				case 4:{
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.White));
					break;

				}
				case 5:{
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.White));
					break;

				}
				case 6:{
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.bg_color7));
					break;

				}
				case 7:{
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.White));
					break;

				}
				case 8:{
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.bg_color8));
					break;

				}
				case 9:{
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.bg_color9));
					break;

				}
				case 10:{
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.White));
					break;

				}
				case 11:{
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.White));
					break;

				}
				case 12:{
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.White));
					break;

				}
				case 13:{
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.White));
					break;

				}
				case 14:{
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.bg_color14));
					break;

				}
				case 15:{
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.bg_color15));
					break;

				}
				default:
					holder.deleteButton.setColorFilter(ContextCompat
							.getColor(context, R.color.bg_color1));
					break;
			}
			try {
				holder.deleteButton.setTag(items.get(position));
			}
			catch (NullPointerException ne) {
				ne.printStackTrace();
			}
			catch (OutOfMemoryError oome) {
				oome.printStackTrace();
			}

			catch (Exception e) {

			}

			// Stores the position in the static pendingRemoveIndex, fades the row and removes the
			// item; removeClipItem rebinds the list after the fade.
			holder.deleteButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// fade out the row, then remove the item
					pendingRemoveIndex = position;
					try {
						fadeOutView((View) v.getParent());
						removeClipItem();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			return view;
		}


		private class ViewHolder {
			TextView words;
			ImageView deleteButton;

		}

	}
	/**
	 * Stores each newly copied text. Unless clipChangeIgnored is set, it re-registers itself,
	 * reads the first clip item, reloads clipItems from the store and compares trimmed texts. A
	 * new text is inserted as copied; after 1000 ms the list is rebuilt and, if the panel is
	 * visible, its first row fades in. A text already stored only raises a toast. A clip with no
	 * text ends in a NullPointerException that is ignored.
	 */
	private ClipboardManager.OnPrimaryClipChangedListener clipChangeListener = new ClipboardManager.OnPrimaryClipChangedListener() {
		@Override
		public void onPrimaryClipChanged(){
			try {
				if (!clipChangeIgnored) {
					KeyboardFlags.keyboardRunning = true;
					clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					clipboardManager.removePrimaryClipChangedListener(clipChangeListener);
					clipboardManager.addPrimaryClipChangedListener(clipChangeListener);
					ClipData clip = clipboardManager.getPrimaryClip();
					ClipData.Item item = clip.getItemAt(0);
					String clipText = item.getText().toString().trim();

					Log.e("copy", "cr");

					// After clearClipboard the count restarts at 1, and the flag is cleared at the
					// end of this callback.
					if (KeyboardFlags.clipboardCleared) {
						clipCount = 1;
						clipItems.clear();
					}

					clipItems.clear();
					clipItems.addAll(clipStore.getAllItems());
					boolean alreadyStored = false;
					// Empty text is neither compared nor stored.
					if (!clip.getItemAt(0).getText().toString().equals("")) {
						for (int i = 0; i < clipItems.size(); i++) {
							if (clipItems.get(i).getText().trim().equals(clipText)) {
								Log.e("Repeat", "true");
								alreadyStored = true;
								break;
							} else {
								Log.e("Repeat", "end");
							}
						}
		                // The default input method is read from secure settings and compared with
		                // this service's component.
		                ComponentName defaultKeyboard = ComponentName.unflattenFromString(Settings.Secure.getString(getContentResolver(),
		                        Settings.Secure.DEFAULT_INPUT_METHOD));
		                ComponentName thisKeyboard = new ComponentName(getApplicationContext(), "com.melrazo.Thai_keyboard.SoftKeyboard_st");

						if (!alreadyStored) {
							Log.e("enter", "BD");
							// The untrimmed text is stored, while the duplicate check compares
							// trimmed texts, so "a " and "a" count as the same entry.
							clipStore.insertNote(clip.getItemAt(0).getText().toString());
							Handler handler = new Handler();
							handler.postDelayed(new Runnable()
							{
								@Override
								public void run(){
									try {
										refreshClipItems();
										clipListView.setAdapter(new ClipboardAdapter(appContext, clipDisplayItems, true));

										if(clipboardLayout.isShown())
										{
											animateClipboardIn();
										}

									}   catch(Exception e){

									}
								}
							}, 1000);
						} else {
		                    // The duplicate toast shows only while this service is the default
		                    // input method.
		                    if(defaultKeyboard.equals(thisKeyboard)) {
		                        Toast toast = Toast.makeText(toastContext, "This text already exists in clipboard ", Toast.LENGTH_SHORT);
		                        toast.show();
		                    }
						}
					}


					KeyboardFlags.clipboardCleared = false;
				}
				// Every callback, whether it stored the clip or skipped it, sets the flag and
				// posts its own reset after 2000 ms.
				clipChangeIgnored = true;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						clipChangeIgnored = false;
						Log.d(VolleyLog.TAG, "resend1");
					}
				}, 2000);
			} catch (NullPointerException e) {

			}

		}
	};


	/**
	 * After 10 ms, fades in the first visible row of the clipboard list over 2000 ms; a missing
	 * row is ignored.
	 */
	private void animateClipboardIn() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// fade in the newest clipboard entry
				Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
				fadeIn.setInterpolator(new AccelerateInterpolator());
				fadeIn.setDuration(2000);
				fadeIn.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				try {
					clipListView.getChildAt(0).startAnimation(fadeIn);
				} catch (NullPointerException e) {

				}
			}
		}, 10);
	}
	/*
	method for clearing typed text from clipboard
	*/
	public static void clearClipboard() {
		// Empties the store and both lists and shows the no-files message. It sets
		// KeyboardFlags.clipboardCleared so that the next clip change restarts the count.
		clipStore.deleteAll();
		clipPrefsEditor.clear();
		clipDisplayItems.clear();
		clipItems.clear();
		clipHeaderView.setVisibility(View.GONE);
		clipCount = 1;
		clipListView.setAdapter(new ClipboardAdapter(appContext, clipDisplayItems, true));
		KeyboardFlags.clipboardCleared = true;
		noFilesView.setVisibility(View.VISIBLE);
		clipListView.setVisibility(View.GONE);

	}
		/**
		 * Resizes the panel, rebuilds clipDisplayItems from the store, and shows either the list
		 * with its header or the no-files message.
		 */
		private void refreshClipItems() {
			try {
				resizeClipboardPanel();
			} catch (Exception e) {
			}
			clipDisplayItems.clear();
			clipItems.addAll(clipStore.getAllItems());
			clipDisplayItems.addAll(clipStore.getAllItems());

			if (clipDisplayItems.size() < 1) {
				noFilesView.setVisibility(View.VISIBLE);
				clipListView.setVisibility(View.GONE);
				clipHeaderView.setVisibility(View.GONE);
			} else {
				noFilesView.setVisibility(View.GONE);
				clipListView.setVisibility(View.VISIBLE);
				clipHeaderView.setVisibility(View.VISIBLE);
			}
		}
	/**
	 * Drops the composing word when the cursor leaves it. While prediction or auto-complete is on,
	 * a pending word outside email fields is reset when the new selection is not a caret at the
	 * end of the composing region, and the field's composing span is finished. After a commit the
	 * platform reports candidatesEnd as -1, so this also clears composingText after
	 * commitSuggestion.
	 */
	@Override
	public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
		super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
				candidatesStart, candidatesEnd);
		try {


			if (predictionEnabled || autoCompleteEnabled) {

				if (composingText.length() > 0
						&& (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {


					if (!emailMode) {
						showPredictions();
						composingText = new StringBuilder();
						updateSuggestions();
						InputConnection ic = getCurrentInputConnection();
						if (ic != null) {
							ic.finishComposingText();
						}
					} else {
						hidePredictions();
					}

				} else if (composingText.length() == 0) {

					hidePredictions();

				}

			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Releases the recognizer, stops listening to the clipboard and clears the running flag before
	 * calling super.
	 */
	@Override
	public void onDestroy() {
		if(activeRecognizer!=null){
			activeRecognizer.destroy();

		}
		clipboardManager.removePrimaryClipChangedListener(clipChangeListener);
		KeyboardFlags.keyboardRunning = false;
		super.onDestroy();
	}
}
