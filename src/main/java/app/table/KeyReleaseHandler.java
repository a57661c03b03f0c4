/*
 * Fires a key binding when its key is released while the binding is listening, and unregisters
 * itself once it stops listening.
 */
package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class KeyReleaseHandler implements KeyListener {

    private final KeyBinding binding;

    KeyReleaseHandler(KeyBinding b) {
        super();

        binding = b;
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        if (binding.isListening() &&
                (e.getKeyCode() == KeyBinding.keyCodeOf(binding))) {
            binding.fire();
        }

        // This is checked after firing, so a fire that ends listening detaches the handler on the
        // same release.
        if (!binding.isListening()) {
            // no longer listening

            binding.component.removeKeyListener(this);
            KeyBinding.setHandler(binding, null);
        }
    }
}
