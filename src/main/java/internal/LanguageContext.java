package internal;

// Handed to the language provider; the language itself is read from the shared preferences.
public class LanguageContext {
}
