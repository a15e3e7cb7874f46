// Example of LuckyBlockApi: the stand-in server loads and enables the 003 LuckyBlocks plugin, then
// the API tells a lucky block from another block and activates one for a player (see README.md).
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;

import com.brivoza.thepluginbros.luckyblocks.LuckyBlockApi;
import com.brivoza.thepluginbros.luckyblocks.LuckyBlocks;

public class ApiExample {
	public static void main(String[] args) throws Exception {
		Server server = new Server(Files.createTempDirectory("server").toFile());
		LuckyBlocks plugin = (LuckyBlocks) server.load(LuckyBlocks.class.getClassLoader());
		server.enable();
		new LuckyBlockApi(plugin);
		Player player = server.player("Steve");
		server.handle("block 1 64 0 SPONGE");
		server.handle("block 2 64 0 WOOL");
		System.out.println("isLuckyBlock(SPONGE): " + LuckyBlockApi.isLuckyBlock(player, server.world.getBlockAt(1, 64, 0)));
		System.out.println("isLuckyBlock(WOOL): " + LuckyBlockApi.isLuckyBlock(player, server.world.getBlockAt(2, 64, 0)));
		LuckyBlockApi.activateBlock(player);
	}
}
