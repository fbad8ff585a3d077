/*
 * Empty AppCompatActivity subclass with only a no-argument constructor.
 */
package ui.main;

public class AdCallbackAdapter extends androidx.appcompat.app.AppCompatActivity
{
    public AdCallbackAdapter() {
    }
}
