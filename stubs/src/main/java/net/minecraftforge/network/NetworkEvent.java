// Stand-in for Forge's network event; its context runs queued work at once.
package net.minecraftforge.network;

public final class NetworkEvent {
    private NetworkEvent() {}

    public static class Context {
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean handled) {
        }
    }
}
