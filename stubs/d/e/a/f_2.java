// Stand-in for IndicatorSeekBar's OnSeekChangeListener (shrunk name): told whenever the progress changes.
package d.e.a;

import com.warkiz.widget.IndicatorSeekBar;

public interface f_2 {
    void a(IndicatorSeekBar seekBar);
}
