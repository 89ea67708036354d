// Stand-in for Minecraft's game (pause) menu screen (plain, for the mod's calls).
package net.minecraft;

public class class_433 extends class_437 {
    public class_433() {
        super(class_2561.method_43471("menu.game"));
    }

    @Override
    protected void method_25426() {
        method_20543();
    }

    void method_20543() {
        int x = field_22789 / 2 - 102;
        int y = field_22790 / 4 + 8;
        method_37063(class_4185.method_46430(class_2561.method_43471("menu.returnToGame"), b -> field_22787.method_1507(null))
                .method_46434(x, y, 204, 20).method_46431());
        // Options does nothing here, unlike Minecraft, which opens the options screen.
        method_37063(class_4185.method_46430(class_2561.method_43471("menu.options"), b -> { })
                .method_46434(x, y + 24, 204, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("menu.returnToMenu"), b -> field_22787.method_1507(new class_442()))
                .method_46434(x, y + 112, 204, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 40, 0xFFFFFFFF);
    }
}
