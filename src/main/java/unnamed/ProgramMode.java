package unnamed;

/** AppMode under the name the settings screen uses. */
public interface ProgramMode {
    AppMode IHurt = AppMode.IHurt, ISklep = AppMode.ISklep, IProd = AppMode.IProd;

    boolean isWarehouseMode();
}
