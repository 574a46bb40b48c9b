package app.handlers;

/**
 * Stores the source text joined with the Sesotho result in AppState.resultText; nothing on screen
 * changes here.
 */
public final class SesothoTextSaveCoroutine extends N4.i_2 implements T4.p_2 {

    public final String sourceText;

    public SesothoTextSaveCoroutine(String str, L4.d_2 continuation) {
        super(2, continuation);
        this.sourceText = str;
    }

    @Override
    public final L4.d_2 create(Object obj, L4.d_2 continuation) {
        return new SesothoTextSaveCoroutine(this.sourceText, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SesothoTextSaveCoroutine) create((d5.z_2) obj, (L4.d_2) obj2)).invokeSuspend(H4.w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        H4.a_2.d(obj);
        String str = this.sourceText;
        String current = AppState.translatedText;
        // Read at run time; e.g. "Hello" and "Dumela" give "Hello\n\nTranslated Text Sesotho
        // :-\n\nDumela".
        String result = str + "\n\nTranslated Text Sesotho :-\n\n" + AppState.translatedText;
        U4.h_2.d("toString(...)", result);
        AppState.resultText = result;
        return H4.w_2.a;
    }
}
