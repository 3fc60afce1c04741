/*
 * Tracks whether one callback is active for an owner of type androidx.lifecycle.b, with
 * lastVersion starting at -1. setActive adds 1 or -1 to owner.c on each real change. When owner.d
 * is not already set, it keeps d set while rereading owner.c until two reads agree. It then calls
 * owner.c(this) if the wrapper became active.
 */
package unnamed;

public abstract class ObserverWrapper {
	public final AccessibilityProviderBase callback;
	public boolean active;
	public final androidx.lifecycle.b owner;
	public int lastVersion;

	public ObserverWrapper(androidx.lifecycle.b owner, AccessibilityProviderBase callback) {
		this.owner = owner;
		this.lastVersion = -1;
		this.callback = callback;
	}

	public final void setActive(boolean value) {
		// Repeating the current value changes nothing, so the count moves once per transition.
		if (value != active) {
			active = value;
			int delta = value ? 1 : -1;
			androidx.lifecycle.b owner = this.owner;
			androidx.lifecycle.b counterOwner = owner;
			int previousCount = owner.c;

			counterOwner.c += delta;
			if (!owner.d) {
				owner.d = true;

				int currentCount;
				// For example, with c at 2 and activation, c becomes 3: the first read (3) differs
				// from 2, the second read equals 3, and d is cleared. A failed read also clears d
				// before rethrowing.
				while (true) {
					try {
						currentCount = owner.c;
					} catch (Throwable e) {
						owner.d = false;
						throw e;
					}

					if (previousCount == currentCount) {
						owner.d = false;
						break;
					}

					previousCount = currentCount;
				}
			}

			if (active) {
				androidx.lifecycle.b target = this.owner;
				target.c(this);
			}

		}
	}

	public void onInactive() {
	}

	public boolean isAttachedToOwner() {
		return true;
	}
}
