package app.handlers;

/**
 * Builds the same combined text as SesothoTextSaveCoroutine and stores it in AppState.resultText;
 * nothing on screen changes here.
 */
public final class SesothoTranslationTask extends N4.i_2 implements T4.p_2 {

    public final String sourceText;

    public SesothoTranslationTask(String str, L4.d_2 continuation) {
        super(2, continuation);
        this.sourceText = str;
    }

    @Override
    public final L4.d_2 create(Object obj, L4.d_2 continuation) {
        return new SesothoTranslationTask(this.sourceText, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SesothoTranslationTask) create((d5.z_2) obj, (L4.d_2) obj2)).invokeSuspend(H4.w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        H4.a_2.d(obj);
        String str = this.sourceText;
        String current = AppState.translatedText;
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append("\n\nTranslated Text Sesotho :-\n\n");
        // Read when the body runs; e.g. "Hello" and "Dumela" give "Hello\n\nTranslated Text
        // Sesotho :-\n\nDumela".
        sb.append(AppState.translatedText);
        String sb2 = sb.toString();
        U4.h_2.d("toString(...)", sb2);
        AppState.resultText = sb2;
        return H4.w_2.a;
    }
}
